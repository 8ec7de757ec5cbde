/*
 * Bridges the executor callback for a direct banner reward lookup to one lambda that receives a
 * BehaviorResult. Failures pass through unchanged, and on success the reward is unwrapped.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.banner.ResBannerDirectReward
import com.zenrovel.cashblock.domain.model.banner.entity.BannerDirectRewardData

internal class RetrieveDirectRewardResponse(
    private val response: (BehaviorResult<BannerDirectRewardData>) -> Unit,
) : BehaviorExecutor.IResponse<ResBannerDirectReward> {
    override fun onFailure(failure: BehaviorExecutor.Failure) {
        response.invoke(BehaviorResult.postFailure(failure = failure))
    }

    override fun onSuccess(success: ResBannerDirectReward) {
        // Only the bannerReward field reaches the caller, and nothing else from
        // ResBannerDirectReward is passed on.
        response.invoke(BehaviorResult.postSuccess(success.bannerReward))
    }
}
