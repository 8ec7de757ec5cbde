package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl
import io.reactivex.Single

/**
 * The base reward a unit still gives today.
 */
class BaseRewardUseCase(private val appId: String, private val repository: BaseRewardRepositoryImpl) {
    fun execute(unitId: String, authToken: String?): Single<Int> = repository.getBaseReward(unitId, authToken)
}
