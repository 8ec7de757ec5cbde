/*
 * Fetches the reward CPC campaign for a device by sending a GET with its advertising id to the
 * "advertising/rewardCPC" endpoint, version 1.2.0. The participate and complete calls use the same
 * path with POST and PUT. The response is parsed as ResRewardCPCCampaign, and its campaign field
 * is unwrapped before it reaches the caller.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc.ResRewardCPCCampaign
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCCampaignData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveCampaign(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(deviceAdid: String, response: ((BehaviorResult<RewardCPCCampaignData>) -> Unit)) {
        BehaviorExecutor(context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/rewardCPC",
            version = "1.2.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf("deviceADID" to deviceAdid),
            resultClass = ResRewardCPCCampaign::class.java,
            callback = object : BehaviorExecutor.IResponse<ResRewardCPCCampaign> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // The executor's failure is forwarded unchanged inside a BehaviorResult,
                    // leaving the caller to decide how to react.
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResRewardCPCCampaign) {
                    response(BehaviorResult.postSuccess(success.bannerRewardCampaign))
                }
            }).execute()
    }
}
