/*
 * Posts an offerwall conversion for a given click and returns only success or failure through a
 * lambda. The required ids and any non-null device details go into a parameter map. A
 * BehaviorExecutor built from the shared BehaviorContext sends that map with a bearer token, and
 * the callback wraps each outcome in a BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

internal class PostConversion(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        advertiseId: String,
        clickId: String,
        deviceId: String? = null,
        deviceNetwork: String? = null,
        response: (BehaviorResult<Unit>) -> Unit,
    ) {
        // The click id is always sent along with the device, ad and service ids, and verifier
        // metadata is never added here.
        val request = hashMapOf(
            "deviceADID" to deviceAdid,
            "advertiseID" to advertiseId,
            "clickID" to clickId,
            "blockServiceID" to blockServiceId,
        ).apply {
            // Optional fields join the map only when they are non-null, so a missing value drops
            // the key instead of sending null.
            if (deviceId != null) put("deviceID", deviceId)
            if (deviceNetwork != null) put("deviceNetwork", deviceNetwork)
        }

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/offerwall/conversion",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = request,
            resultClass = ResVoid::class.java,
            callback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure = failure))
                }

                override fun onSuccess(success: ResVoid) {
                    // The result of the empty reply is forwarded as Unit.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
