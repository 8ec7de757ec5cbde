/*
 * Sends an offerwall click report as a POST and hands the parsed click data back through a lambda.
 * Invoking the class first builds a parameter map from the required ids, the device details that
 * are present and the verifier's metadata. It then builds a BehaviorExecutor from the shared
 * BehaviorContext and runs it, and the anonymous callback turns each outcome into a
 * BehaviorResult.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.contract.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw.ResOfwClick
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwClickData

internal class PostClick(private val behaviorContext: BehaviorContext) {
    operator fun invoke(
        blockServiceId: String,
        deviceAdid: String,
        advertiseId: String,
        impressionId: String,
        deviceId: String? = null,
        deviceModel: String? = null,
        deviceNetwork: String? = null,
        deviceOS: String? = null,
        deviceCarrier: String? = null,
        response: (BehaviorResult<OfwClickData>) -> Unit,
    ) {
        // These four keys are always sent, whatever optional arguments are given.
        val request = hashMapOf(
            "deviceADID" to deviceAdid,
            "advertiseID" to advertiseId,
            "impressionID" to impressionId,
            "blockServiceID" to blockServiceId,
        ).apply {
            // Each optional device field is added only when it is non-null, so a missing value
            // leaves its key out of the request instead of sending null.
            if (deviceId != null) put("deviceID", deviceId)
            if (deviceModel != null) put("deviceModel", deviceModel)
            if (deviceNetwork != null) put("deviceNetwork", deviceNetwork)
            if (deviceOS != null) put("deviceOS", deviceOS)
            if (deviceCarrier != null) put("deviceCarrier", deviceCarrier)
            // Metadata is read from the context's verifier and sent only when it is not empty; an
            // empty value leaves the key out.
            if (behaviorContext.behaviorVerifier.metaData.isNotEmpty()) put("metaData", behaviorContext.behaviorVerifier.metaData)
        }

        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "advertising/offerwall/click",
            version = "1.0.0",
            method = BehaviorExecutor.Method.POST,
            params = request,
            resultClass = ResOfwClick::class.java,
            callback = object : BehaviorExecutor.IResponse<ResOfwClick> {
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response.invoke(BehaviorResult.postFailure(failure = failure))
                }

                override fun onSuccess(success: ResOfwClick) {
                    // The click data arrives in the response's result field and is handed on as
                    // the success value.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }
            }
        ).execute()
    }
}
