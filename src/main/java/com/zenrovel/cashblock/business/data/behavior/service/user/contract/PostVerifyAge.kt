/*
 * Sends a birth date to the "user/age" endpoint and reports the outcome through a callback. A new
 * BehaviorExecutor is built on each call from the stored BehaviorContext's context, app id and
 * verifier. Its ResVoid reply becomes a BehaviorResult<Unit>.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.basement.response.ResVoid
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType

class PostVerifyAge(private val behaviorContext: BehaviorContext) {
    /**
     * The birthDate string is put into the request parameters as given, with no format check here.
     */
    operator fun invoke(birthDate: String, response: (BehaviorResult<Unit>) -> Unit) {
        // It is a POST with BLOCK_BEARER tokens and version "1.0.0", and execute() starts it.
        BehaviorExecutor(
            context = this@PostVerifyAge.behaviorContext.context,
            appId = this@PostVerifyAge.behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BEARER,
            behaviorVerifier = this@PostVerifyAge.behaviorContext.behaviorVerifier,
            method = BehaviorExecutor.Method.POST,
            path = "user/age",
            version = "1.0.0",
            params = hashMapOf("birthDate" to birthDate),
            resultClass = ResVoid::class.java,
            callback = object : BehaviorExecutor.IResponse<ResVoid> {
                // A success has no payload for the caller, so only Unit is passed on.
                override fun onSuccess(success: ResVoid) {
                    success.result
                    response(BehaviorResult.postSuccess(Unit))
                }

                // The failure from the executor is passed on unchanged, wrapped in a failure
                // result.
                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
