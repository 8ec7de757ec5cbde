/*
 * Passes base reward requests straight to the Retrofit data source and adds nothing; the result is
 * the reward amount.
 */
package com.zenvitec.buzzad.benefit.core.reward.data.repository

import com.zenvitec.buzzad.benefit.core.reward.data.source.remote.BaseRewardDataSourceRetrofit
import io.reactivex.Single

class BaseRewardRepositoryImpl(private val dataSource: BaseRewardDataSourceRetrofit) {
    fun getBaseReward(unitId: String, authToken: String?): Single<Int> = dataSource.getBaseReward(unitId, authToken)
}
