/*
 * Registers a device's participation in a reward CPC campaign by sending a POST with the campaign
 * id and the device advertising id to the "advertising/rewardCPC" endpoint, version 1.2.0, using a
 * block bearer token. The parameter map is built first and may gain verifier metadata. It is then
 * handed to a new BehaviorExecutor, whose callback wraps either outcome in a BehaviorResult for
 * the caller's response function.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc.ResRewardCPCParticipate
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCParticipateData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostParticipate(
    private val behaviorContext: BehaviorContext,
) {
    operator fun invoke(
        deviceAdid: String,
        cpcId: String,
        response: ((BehaviorResult<RewardCPCParticipateData>) -> Unit)
    ) {
        // The keys are the exact parameter names sent to the server, so their casing, as in
        // "cpcID" and "deviceADID", must be kept.
        val params = hashMapOf(
            "cpcID" to cpcId,
            "deviceADID" to deviceAdid
        )
        // The metaData key is added only when the verifier holds non-empty metadata; otherwise the
        // request carries just the two ids.
        if (behaviorContext.behaviorVerifier.metaData.isNotEmpty()) {
            params["metaData"] = behaviorContext.behaviorVerifier.metaData
        }
        BehaviorExecutor(context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/rewardCPC",
            version = "1.2.0",
            method = BehaviorExecutor.Method.POST,
            params = params,
            resultClass = ResRewardCPCParticipate::class.java,
            callback = object : BehaviorExecutor.IResponse<ResRewardCPCParticipate> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                override fun onSuccess(success: ResRewardCPCParticipate) {
                    // Only the bannerRewardParticipate field of the parsed response reaches the
                    // caller; the rest of the response is dropped.
                    response(BehaviorResult.postSuccess(success.bannerRewardParticipate))
                }
            }).execute()
    }
}
