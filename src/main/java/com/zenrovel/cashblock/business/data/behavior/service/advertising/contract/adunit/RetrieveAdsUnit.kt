/*
 * Fetches ad-unit data for one placement with a GET request through BehaviorExecutor, using the
 * basic block token, and returns the outcome through a callback. The request params carry the
 * context's app ID and the caller's placement ID. A parsed ResAdsUnit is wrapped as a success, and
 * an executor failure is wrapped as a failure.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.adunit

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.adunit.ResAdsUnit
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitData
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class RetrieveAdsUnit(
    private val behaviorContext: BehaviorContext
) {
    /**
     * As an operator, invoke lets callers write retrieveAdsUnit(placementId) { ... }. The result
     * comes only through response, never as a return value.
     */
    operator fun invoke(
        placementId: String,
        response: ((BehaviorResult<AdsUnitData>) -> Unit)
    ) {
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/appADUnit",
            method = BehaviorExecutor.Method.GET,
            version = "1.0.0",
            params = hashMapOf<String, String>().apply {
                // The app ID goes to the executor as an argument and is also sent as the appID
                // request param.
                put("appID", behaviorContext.appId)
                put("placementID", placementId)
            },
            resultClass = ResAdsUnit::class.java,
            callback = object : BehaviorExecutor.IResponse<ResAdsUnit> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure))
                }

                // Only the result field of the response is forwarded, and any other fields of
                // ResAdsUnit are dropped.
                override fun onSuccess(success: ResAdsUnit) {
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
