/*
 * Fetches a single reward box with a GET to "rewardbox" and hands back a
 * BehaviorResult<RewardBoxViewData> through a callback. It follows the same executor pattern as
 * PostOpen, but sends no userID, only appID and boxID.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxView
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxViewData

internal class RetrieveBox(
    private val behaviorContext: BehaviorContext,
) {
    /**
     * The box is identified solely by boxId plus the context's appId; the outcome is delivered
     * through response, not returned.
     */
    operator fun invoke(boxId: String, response: (BehaviorResult<RewardBoxViewData>) -> Unit) {
        BehaviorExecutor(
            behaviorContext.context,
            behaviorContext.appId,
            BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "rewardbox",
            version = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "boxID" to boxId,
            ),
            resultClass = ResRewardBoxView::class.java,
            callback = object : BehaviorExecutor.IResponse<ResRewardBoxView> {
                // Failures are forwarded as-is, wrapped with postFailure.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // Passes along just the result field of the parsed ResRewardBoxView.
                override fun onSuccess(success: ResRewardBoxView) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
