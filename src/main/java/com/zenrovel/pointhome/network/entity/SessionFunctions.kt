/*
 * Turns the callback-based session calls of ApiSession into coroutine suspend functions and keeps
 * the stored Account preferences and the SDK's in-memory loginRaw value in step with each outcome.
 * The SDK-side functions throw a PointHomeError when a request fails. The web-side functions never
 * throw: they resume with a single-quoted JSON-like string that carries a success flag and the
 * response value. On success, sign-in saves the token, while draw and sign-up clear the account
 * data, and encrypt replaces it with a new token. hostRequestOnDraw sends the same draw request
 * but reports through plain lambdas instead of suspending.
 */
package com.zenrovel.pointhome.network.entity

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.network.EnvelopeFailure
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.network.reomte.ApiSession
import com.zenrovel.pointhome.network.response.ResEncrypt
import com.zenrovel.pointhome.network.response.ResPointHomeToken
import com.zenrovel.pointhome.network.response.ResVoid
import com.zenrovel.pointhome.repository.PointHomeServiceData
import com.zenrovel.pointhome.repository.PrefRepository

import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException
import kotlinx.coroutines.suspendCancellableCoroutine

internal object SessionFunctions {
    /**
     * Prefix put on the log lines so that entries from these functions can be found together.
     */
    const val NAME = "SessionFunctions"

    /**
     * Clears every stored Account field. When a token response is passed, its responseValue
     * becomes loginRaw. With no argument, loginRaw keeps whatever value it already had.
     */
    fun loginDataClear(res: ResPointHomeToken? = null) {
        PrefRepository.Account.clear()
        res?.also {
            PointHomeSDK.sessionData.loginRaw = it.responseValue
        }
    }

    /**
     * Writes the user id, token and guest flag without clearing first, so any other Account fields
     * keep their earlier values. It then replaces loginRaw with this response.
     */
    fun loginDataSave(res: ResPointHomeToken) {
        PrefRepository.Account.apply {
            userId = res.userID
            loginToken = res.token
            guestWhether = res.isGuest
        }
        PointHomeSDK.sessionData.loginRaw = res.responseValue
    }

    // SDK request

    suspend fun sdkRequestEncrypt(uniqueID: String, accessToken: String) {
        // Suspends until ApiSession calls exactly one of the two callbacks, and that callback
        // resumes the coroutine.
        suspendCancellableCoroutine<Unit> { coroutine ->
            ApiSession.reqEncrypt(
                uniqueID = uniqueID,
                accessToken = accessToken,
                response = object : IEnvelopeCallback<ResEncrypt> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$NAME -> SessionFunctions::sdkRequestEncrypt() -> Fail -> ${failure.responseValue}" }
                        // Converts the transport failure into a PointHomeError, which the suspend
                        // call then throws to its caller.
                        coroutine.resumeWithException(PointHomeError.of(failure))
                    }

                    override fun onSuccess(success: ResEncrypt) {
                        LogTracer.i { "$NAME -> SessionFunctions::sdkRequestEncrypt() -> Success -> ${success.rawValue}" }
                        PrefRepository.Account.apply {
                            // Runs clear before setting the two fields, so a user id or guest flag
                            // from an earlier login doesn't remain next to the new token.
                            clear()
                            userKey = uniqueID
                            loginToken = success.token
                        }
                        // Resets loginRaw so that the response from an earlier login is not kept
                        // alongside the newly encrypted token.
                        PointHomeSDK.sessionData.loginRaw = ""
                        coroutine.resume(Unit)
                    }
                }
            )
        }
    }

    suspend fun sdkRequestSignIn() {
        suspendCancellableCoroutine<Unit> { coroutine ->
            LogTracer.e { "Login API call. isChanneling?: ${PointHomeSDK.sessionData.isChanneling}" }
            ApiSession.reqSDKSignIn(
                response = object : IEnvelopeCallback<ResPointHomeToken> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$NAME -> SessionFunctions::sdkRequestLogin() -> Fail -> ${failure.responseValue}" }
                        coroutine.resumeWithException(PointHomeError.of(failure))
                    }

                    override fun onSuccess(success: ResPointHomeToken) {
                        LogTracer.i { "$NAME -> SessionFunctions::sdkRequestLogin() -> Success -> ${success.rawValue}" }
                        // Stores the user id, token and guest flag from the sign-in response, then
                        // resumes the caller.
                        loginDataSave(success)
                        coroutine.resume(Unit)
                    }
                }
            )
        }
    }

    suspend fun userRegistration(
        serviceData: PointHomeServiceData,
        uniqueID: String
    ) {
        // A successful registration only logs and resumes; it leaves the stored account data
        // unchanged.
        suspendCancellableCoroutine<Unit> { coroutine ->
            ApiSession.reqRegistration(
                uniqueID = uniqueID,
                response = object : IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.e { "$NAME -> SessionFunctions::sdkRequestEncrypt() -> Fail -> ${failure.responseValue}" }
                        coroutine.resumeWithException(PointHomeError.of(failure))
                    }

                    override fun onSuccess(success: ResVoid) {
                        LogTracer.i { "$NAME -> SessionFunctions::sdkRequestEncrypt() -> Success -> ${success.rawValue}" }
                        coroutine.resume(Unit)
                    }
                }
            )
        }
    }

    // WEB request

    suspend fun webRequestOnDraw(cont: String): String {
        // Never throws on request failure; both outcomes come back as a string. For example, a
        // responseValue of {"code":1} gives '{"success": false, "result": {"code":1}}', including
        // the outer single quotes. The value is inserted without quoting or escaping.
        return suspendCancellableCoroutine { coroutine ->
            ApiSession.reqWebDraw(cont, response = object : IEnvelopeCallback<ResVoid> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "$NAME -> SessionFunctions::webRequestOnDraw() -> Fail -> ${failure.rawValue}" }
                    coroutine.resume("'{\"success\": false, \"result\": ${failure.responseValue}}'")
                }

                override fun onSuccess(success: ResVoid) {
                    LogTracer.i { "$NAME -> SessionFunctions::webRequestOnDraw() -> Success -> ${success.rawValue}" }
                    // A successful draw clears the stored account fields but leaves loginRaw as it
                    // was.
                    loginDataClear()
                    coroutine.resume("'{\"success\": true, \"result\": ${success.responseValue}}'")
                }
            })
        }
    }

    suspend fun webRequestSignIn(cont: String): String {
        return suspendCancellableCoroutine { coroutine ->
            ApiSession.reqWebSignIn(cont, response = object : IEnvelopeCallback<ResPointHomeToken> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "$NAME -> SessionFunctions::webRequestSignIn() -> Fail -> ${failure.rawValue}" }
                    coroutine.resume("'{\"success\": false, \"result\": ${failure.responseValue}}'")
                }

                override fun onSuccess(success: ResPointHomeToken) {
                    LogTracer.i { "$NAME -> SessionFunctions::webRequestSignIn() -> Success -> ${success.rawValue}" }
                    // Unlike sign-up, a successful sign-in keeps the user id and token in
                    // preferences.
                    loginDataSave(success)
                    coroutine.resume("'{\"success\": true, \"result\": ${success.responseValue}}'")
                }
            })
        }
    }

    suspend fun webRequestSignUp(cont: String): String {
        return suspendCancellableCoroutine { coroutine ->
            ApiSession.reqWebSignUp(cont, object : IEnvelopeCallback<ResPointHomeToken> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "$NAME -> SessionFunctions::webRequestSignUp() -> Fail -> ${failure.rawValue}" }
                    coroutine.resume("'{\"success\": false, \"result\": ${failure.responseValue}}'")
                }

                override fun onSuccess(success: ResPointHomeToken) {
                    LogTracer.i { "$NAME -> SessionFunctions::webRequestSignUp() -> Success -> ${success.rawValue}" }
                    // A successful sign-up clears the account preferences and keeps only the
                    // response in loginRaw, so no user id or token is stored after it.
                    loginDataClear(success)
                    coroutine.resume("'{\"success\": true, \"result\": ${success.responseValue}}'")
                }
            })
        }
    }

    /**
     * A callback version of webRequestOnDraw with the same success behaviour. Exactly one of the
     * two lambdas runs when ApiSession answers.
     */
    fun hostRequestOnDraw(
        cont: String,
        success: () -> Unit,
        fail: (failure: EnvelopeFailure) -> Unit
    ) {
        ApiSession.reqWebDraw(cont, response = object : IEnvelopeCallback<ResVoid> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.e { "$NAME -> SessionFunctions::webRequestOnDraw() -> Fail -> ${failure.rawValue}" }
                // Passes the EnvelopeFailure on unchanged; it is not wrapped in a PointHomeError
                // here.
                fail.invoke(failure)
            }

            override fun onSuccess(response: ResVoid) {
                LogTracer.i { "$NAME -> SessionFunctions::webRequestOnDraw() -> Success -> ${response.rawValue}" }
                // The account data is cleared before success is invoked, so the lambda already
                // sees the cleared state.
                loginDataClear()
                success.invoke()
            }
        })
    }
}
