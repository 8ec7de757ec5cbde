/*
 * Requests the offerwalls blockMain endpoint and returns its data as a list of OfwMainData for one
 * block service. A single invoke builds and executes a BehaviorExecutor from the shared
 * BehaviorContext. The executor's success or failure callback is routed into the caller's response
 * lambda as a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwMain
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwMainData

internal class RetrieveMain(private val behaviorContext: BehaviorContext) {

    /**
     * The context's appId is sent twice: as the executor's appId and again as the appID request
     * parameter. Both are read from the same BehaviorContext, so the two always match.
     */
    operator fun invoke(
        blockServiceId: String,
        response: BehaviorResult<List<OfwMainData>>.() -> Unit
    ) = BehaviorExecutor(
        context = behaviorContext.context,
        appId = behaviorContext.appId,
        tokenType = BlockNetworkTokenType.BLOCK_BEARER,
        behaviorVerifier = behaviorContext.behaviorVerifier,
        path = "advertising/offerwalls/blockMain",
        version = "1.0.0",
        method = BehaviorExecutor.Method.GET,
        params = hashMapOf("appID" to behaviorContext.appId, "blockServiceID" to blockServiceId),
        resultClass = ResOfwMain::class.java,
        callback = object : BehaviorExecutor.IResponse<ResOfwMain> {
            // Failure forwards the executor's Failure. On success, the result list of ResOfwMain
            // goes straight to the caller.
            override fun onFailure(failure: BehaviorExecutor.Failure) =
                response(BehaviorResult.postFailure(failure))

            override fun onSuccess(success: ResOfwMain) =
                response(BehaviorResult.postSuccess(success.result))
        }
    ).execute()
}
