package com.zenvitec.buzzad.benefit.core.reward.domain

import com.zenvitec.buzzad.benefit.core.models.BaseReward
import com.zenvitec.buzzad.benefit.core.reward.data.repository.BaseRewardRepositoryImpl
import io.reactivex.Single

/**
 * The base reward a unit still gives today.
 */
class BaseRewardUseCase(private val appId: String, private val repository: BaseRewardRepositoryImpl) {
    fun execute(unitId: String, authToken: String?): Single<Int> = repository.getBaseReward(unitId, authToken)

    /** The feed unit's base reward for this user (the feed's entry points show it). */
    fun fetchFeedBaseReward(userId: String, adId: String, userDeviceId: Long?, unitId: String): Single<BaseReward> =
        execute(unitId, null).map { BaseReward(it) }
}
