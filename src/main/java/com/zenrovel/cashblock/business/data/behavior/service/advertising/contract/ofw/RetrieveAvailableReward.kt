/*
 * Requests the offerwalls available-reward endpoint for one device ADID and block service ID and
 * hands the outcome to a caller-supplied block. Each invoke builds a fresh BehaviorExecutor from
 * the shared BehaviorContext and runs it at once. Either callback is turned into a BehaviorResult,
 * which becomes the receiver of the response lambda.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwAvailableReward
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwAvailableRewardData

internal class RetrieveAvailableReward(private val behaviorContext: BehaviorContext) {

    /**
     * The reward data reaches the caller through response, not through the value returned by
     * execute().
     */
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        response: BehaviorResult<OfwAvailableRewardData>.() -> Unit
    ) = BehaviorExecutor(
        context = behaviorContext.context,
        appId = behaviorContext.appId,
        tokenType = BlockNetworkTokenType.BLOCK_BEARER,
        behaviorVerifier = behaviorContext.behaviorVerifier,
        path = "advertising/offerwalls/available",
        version = "1.0.0",
        method = BehaviorExecutor.Method.GET,
        params = hashMapOf(
            "deviceADID" to deviceAdid,
            "blockServiceID" to blockServiceId
        ),
        resultClass = ResOfwAvailableReward::class.java,
        callback = object : BehaviorExecutor.IResponse<ResOfwAvailableReward> {
            // Failure hands the executor's Failure to postFailure unchanged. Success passes on
            // only the result field of ResOfwAvailableReward.
            override fun onFailure(failure: BehaviorExecutor.Failure) = response(BehaviorResult.postFailure(failure))
            override fun onSuccess(success: ResOfwAvailableReward) =
                response(BehaviorResult.postSuccess(success.result))
        }
    ).execute()
}
