/*
 * Requests the ad unit for an app, service and placement through a GET executor that uses the
 * basic token type. The outcome reaches a caller-supplied callback, wrapped as a behavior result.
 */
package com.zenrovel.cashblock.data.behavior.adcash.interactor

import com.zenrovel.cashblock.data.behavior.adcash.response.ResAdsUnit
import com.zenrovel.cashblock.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.data.model.basement.BlockTokenType
import com.zenrovel.cashblock.domain.property.BlockServiceType

internal class RetrieveAdsUnit(
    private val behaviorContext: BehaviorContext,
) {

    /**
     * The service type's value and the placement id go in as body arguments. The result comes back
     * only through the response callback, not as a return value.
     */
    operator fun invoke(
        blockServiceType: BlockServiceType,
        placementId: String,
        response: (BehaviorResult<Any?>) -> Unit
    ) {
        // A new executor is built and run on every call. The app id goes both to the executor and
        // as the "appID" body argument.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            blockType = behaviorContext.blockType,
            blockTokenType = BlockTokenType.BASIC,
            blockTokenVerifier = behaviorContext.blockTokenVerifier,
            requestUrl = "advertising/appADUnit",
            acceptVersion = "1.0.0",
            method = BehaviorExecutor.Method.GET,
            argsBody = hashMapOf(
                "appID" to behaviorContext.appId,
                "serviceID" to blockServiceType.value,
                "placementID" to placementId
            ),
            responseClass = ResAdsUnit::class.java,
            responseCallback = object : BehaviorExecutor.IResponse<ResAdsUnit> {
                // Failures from the executor are passed on unchanged inside a failure result.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }

                // Only the parsed response's result field reaches the caller, so the typed
                // ResAdsUnit wrapper is dropped.
                override fun onSuccess(success: ResAdsUnit) {
                    response(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
