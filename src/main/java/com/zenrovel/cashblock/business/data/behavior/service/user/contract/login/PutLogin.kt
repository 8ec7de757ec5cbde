/*
 * Sends the login request as a PUT with the basic block token and reports the outcome through a
 * callback. The call builds a BehaviorExecutor from the shared BehaviorContext and starts it at
 * once. On success, the UserLogin parsed by ResLogin is wrapped as a BehaviorResult success; on
 * failure, the executor's Failure is passed on unchanged.
 */
package com.zenrovel.cashblock.business.data.behavior.service.user.contract.login

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorContext
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorExecutor
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorResult
import com.zenrovel.cashblock.business.data.behavior.service.user.response.login.ResLogin
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.model.user.entity.UserLogin

internal class PutLogin(private val behaviorContext: BehaviorContext) {
    /**
     * The result comes only through the response callback, never as a return value. When
     * deviceAdid is not given, an empty string is sent in its place.
     */
    operator fun invoke(
        appUserId: String,
        deviceAdid: String = "",
        gender: String,
        birthDate: String,
        response: (behaviorResult: BehaviorResult<UserLogin>) -> Unit
    ) {
        // A new executor is created for each call, so repeated logins share no request state.
        BehaviorExecutor(
            context = behaviorContext.context,
            appId = behaviorContext.appId,
            tokenType = BlockNetworkTokenType.BLOCK_BASIC,
            behaviorVerifier = behaviorContext.behaviorVerifier,
            method = BehaviorExecutor.Method.PUT,
            path = "user/login/cashBlock",
            version = "1.0.0",
            params = hashMapOf(
                "appID" to behaviorContext.appId,
                "appUserID" to appUserId,
                "deviceADID" to deviceAdid,
                "gender" to gender,
                "birthDate" to birthDate
            ),
            resultClass = ResLogin::class.java,
            callback = object : BehaviorExecutor.IResponse<ResLogin> {
                override fun onSuccess(success: ResLogin) {
                    // success.result holds the UserLogin that ResLogin.mapper filled from the
                    // response body.
                    response(BehaviorResult.postSuccess(success.result))
                }

                override fun onFailure(failure: BehaviorExecutor.Failure) {
                    response(BehaviorResult.postFailure(failure))
                }
            }
        ).execute()
    }
}
