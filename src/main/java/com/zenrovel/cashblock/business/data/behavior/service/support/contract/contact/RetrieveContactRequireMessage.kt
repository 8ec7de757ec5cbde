/*
 * Looks up the required message text for one reward ad with a GET to "support/contact/reward/info"
 * at version 1.0.0. It returns the message to the caller as RewardContactRequireMessageData. It
 * follows the same flow as PostContactReward: BehaviorContext supplies the shared app fields, the
 * bearer token type is used, and an inline callback wraps either outcome in a BehaviorResult for
 * the response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.support.response.contact.ResContactRewardRequireMessage
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRequireMessageData

/** 유저문의 적립광고 필수문구 조회 */
internal class RetrieveContactRequireMessage(private val behaviorContext: BehaviorContext) {

    operator fun invoke(
        advertiseId: String,
        response: (BehaviorResult<RewardContactRequireMessageData>) -> Unit,
    ) {
        // The only parameter is advertiseID, spelled the same way as in PostContactReward, so both
        // calls name the ad with the same key.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            method = BehaviorExecutor.Method.GET,
            params = hashMapOf(
                "advertiseID" to advertiseId
            ),
            path = "support/contact/reward/info",
            version = "1.0.0",
            resultClass = ResContactRewardRequireMessage::class.java,
            callback = object : BehaviorExecutor.IResponse<ResContactRewardRequireMessage> {
                // success.result is forwarded without conversion, so its type must stay
                // RewardContactRequireMessageData.
                override fun onSuccess(success: ResContactRewardRequireMessage) {
                    response.invoke(
                        BehaviorResult.postSuccess(
                            success.result,
                        ),
                    )
                }

                // The Failure reaches the caller as-is inside postFailure.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(
                        BehaviorResult.postFailure(failure)
                    )
                }
            }
        ).execute()
    }
}
