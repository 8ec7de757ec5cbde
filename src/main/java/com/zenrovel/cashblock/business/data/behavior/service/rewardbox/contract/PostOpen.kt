/*
 * Sends a POST to "rewardbox/open" for one user and box, and reports the outcome asynchronously as
 * a BehaviorResult<RewardBoxReward>. invoke builds a BehaviorExecutor from the shared
 * BehaviorContext with a bearer token type and a fixed version, then calls execute; the anonymous
 * IResponse adapts the executor's callbacks into the caller's single response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.rewardbox.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.rewardbox.response.ResRewardBoxOpen
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.rewardhbox.entity.RewardBoxReward

internal class PostOpen(
    private val behaviorContext: BehaviorContext,
) {
    /**
     * As an operator, callers write postOpen(userId, boxId) { ... }; nothing is returned, and the
     * result only ever arrives through response.
     */
    operator fun invoke(userId: String, boxId: String, response: (BehaviorResult<RewardBoxReward>) -> Unit) {
        BehaviorExecutor(
            behaviorContext.context,
            behaviorContext.appId,
            BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "rewardbox/open",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "userID" to userId,
                "boxID" to boxId,
            ),
            resultClass = ResRewardBoxOpen::class.java,
            callback = object : BehaviorExecutor.IResponse<ResRewardBoxOpen> {
                // The executor's Failure is wrapped unchanged, so callers see the same failure
                // detail.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // Only the parsed result field reaches the caller; the rest of ResRewardBoxOpen is
                // dropped.
                override fun onSuccess(success: ResRewardBoxOpen) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
