/*
 * Sends the token as "Bearer <token>", or just "Bearer " when it is null, and reads the JSON's
 * "reward", giving 0 when it's missing.
 */
package com.zenvitec.buzzad.benefit.core.reward.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.BaseRewardServiceApi
import io.reactivex.Single

class BaseRewardDataSourceRetrofit(private val api: BaseRewardServiceApi) {
    fun getBaseReward(unitId: String, authToken: String?): Single<Int> =
        api.getBaseReward("Bearer ${authToken.orEmpty()}", unitId).map { it.get("reward")?.asInt ?: 0 }
}
