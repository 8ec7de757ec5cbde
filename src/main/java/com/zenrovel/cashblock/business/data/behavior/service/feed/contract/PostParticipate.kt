/*
 * Sends an ad id, device ADID, payload and placement id as a POST to the feed endpoint with a
 * block bearer token, then turns the executor's typed response or failure into a BehaviorResult
 * for the caller's callback.
 */
package com.zenrovel.cashblock.business.data.behavior.service.feed.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.feed.response.ResFeedParticipate
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.feed.entity.FeedParticipateData

internal class PostParticipate(private val behaviorContext: BehaviorContext) {

    /**
     * The expression body returns whatever execute() returns, so callers get that value as well as
     * the callback.
     */
    operator fun invoke(
        adId: String,
        deviceAdid: String,
        payload: String,
        placementID: String,
        response: (BehaviorResult<FeedParticipateData>) -> Unit,
    ) = BehaviorExecutor(
        context = behaviorContext.context,
        appId = behaviorContext.appId,
        tokenType = BlockNetworkTokenType.BLOCK_BEARER,
        behaviorVerifier = behaviorContext.behaviorVerifier,
        path = "advertising/feed/zenvitec",
        version = "1.1.0",
        method = BehaviorExecutor.Method.POST,
        params = hashMapOf(
            "id" to adId,
            "deviceADID" to deviceAdid,
            "payload" to payload,
            "placementID" to placementID,
        ),
        resultClass = ResFeedParticipate::class.java,
        callback = object : BehaviorExecutor.IResponse<ResFeedParticipate> {
            override fun onSuccess(success: ResFeedParticipate) {
                // Only the parsed result field of ResFeedParticipate reaches the caller, wrapped
                // as a success.
                response.invoke(BehaviorResult.postSuccess(success.result))
            }

            override fun onFailure(failure: BehaviorExecutor.Failure) {
                // The executor's failure is passed as it is inside the BehaviorResult.
                response.invoke(BehaviorResult.postFailure(failure = failure))
            }
        }
    ).execute()
}
