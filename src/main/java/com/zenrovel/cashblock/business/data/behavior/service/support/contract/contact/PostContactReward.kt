/*
 * Submits a user inquiry for an advertised reward as a POST to "support/contact/reward" at version
 * 1.1.0, and reports the outcome only through the caller's response lambda. BehaviorContext
 * supplies the context, appId and verifier, and the call uses the bearer token type. The two
 * required ids always go into the request. Each optional argument is added only when it is
 * non-null. The executor's callback turns ResVoid success or a Failure into a
 * BehaviorResult<Unit>.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.contract.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

/** 유저문의 적립 신청 */
internal class PostContactReward(private val behaviorContext: BehaviorContext) {

    /**
     * Returns nothing itself, so callers must read the result inside response.
     */
    operator fun invoke(
        contactId: String? = null,
        advertiseId: String,
        title: String? = null,
        contents: String? = null,
        state: Int? = null,
        resultMsgType: Int? = null,
        deviceId: String? = null,
        deviceAdid: String,
        phone: String? = null,
        userName: String? = null,
        response: (BehaviorResult<Unit>) -> Unit,
    ) {
        // The map's value type is non-null Any, so the two required ids seed it. The keys are
        // spelled advertiseID and deviceADID, not the parameter names, so renaming parameters does
        // not change the request.
        val parameters = hashMapOf<String, Any>(
            "advertiseID" to advertiseId,
            "deviceADID" to deviceAdid,
        ).apply {
            // An omitted field leaves no key at all. For example, passing only advertiseId,
            // deviceAdid and title sends three keys, with no contactID.
            contactId?.let { this["contactID"] = it }
            title?.let { this["title"] = it }
            contents?.let { this["contents"] = it }
            // state and resultMsgType go in as numbers, not strings.
            state?.let { this["state"] = it }
            resultMsgType?.let { this["resultMsgType"] = it }
            deviceId?.let { this["deviceID"] = it }
            phone?.let { this["phone"] = it }
            userName?.let { this["userName"] = it }
        }
        // Uses BLOCK_BEARER like the other contact calls, while the notice calls use BLOCK_BASIC.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            path = "support/contact/reward",
            version = "1.1.0",
            method = BehaviorExecutor.Method.POST,
            params = parameters,
            resultClass = ResVoid::class.java,
            callback = object : BehaviorExecutor.IResponse<ResVoid> {
                override fun onSuccess(success: ResVoid) {
                    // success.result is passed straight to postSuccess, so it must match the Unit
                    // result type.
                    response.invoke(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    // The Failure is passed on unchanged.
                    response.invoke(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
