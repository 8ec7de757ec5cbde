/*
 * Decides which session request the SDK needs and pairs it with an app-settings check, reporting
 * one combined success or failure. On collection, handleResultRequests takes a shared mutex and
 * picks one of three session paths: the external-token path, a fresh sign-in, or a profile check
 * that falls back to sign-in. It zips that result with the settings result. Each request runs on
 * the IO dispatcher and turns a thrown PointHomeError into a failed RequestResult. isNeededLogin
 * also saves the current app ID to preferences as a side effect.
 */
package com.zenrovel.pointhome.statehelper

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.builder.PointHomeService
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.core.utils.error.PointHomeErrorUnit
import com.zenrovel.pointhome.network.entity.AppDataStore
import com.zenrovel.pointhome.network.entity.ProfileFunctions
import com.zenrovel.pointhome.network.entity.SessionFunctions
import com.zenrovel.pointhome.repository.PrefRepository
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.zip
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock

internal object PointHomeDataValidate {

    /**
     * On failure, error carries the cause when one is known; success results leave it null.
     */
    data class RequestResult(val isSuccess: Boolean, val error: PointHomeError? = null)

    /**
     * One lock shared by every caller of this object, so overlapping collections run their
     * requests one after another.
     */
    private val mutex = Mutex()

    suspend fun handleResultRequests(): Flow<RequestResult> = flow {
        /**
         * The lock stays held during emitAll, so it is not released until the downstream collector
         * has taken the combined result.
         */
        mutex.withLock {
            val requestFlow = flow {
                emit(
                    when {
                        // The external-token path wins even when login would be needed;
                        // isNeededLogin, and its write of the app ID, runs only when this flag is
                        // false.
                        PointHomeSDK.needExternalToken -> externalDataValidateRequest()
                        isNeededLogin() -> signInRequest()
                        else -> dataValidateRequest()
                    }
                )
            }
            val serviceSettingFlow = flow { emit(appSettingRequest()) }

            // Both requests must succeed; the first available error is reported otherwise.
            emitAll(requestFlow.zip(serviceSettingFlow) { resultA, resultB ->
                when {
                    // Each side emits exactly once, so zip yields one result; on failure the
                    // session error is preferred, e.g. both failing reports resultA.error.
                    resultA.isSuccess && resultB.isSuccess -> RequestResult(true)
                    else -> RequestResult(false, resultA.error ?: resultB.error)
                }
            })
        }
    }.catch {
        // Turns any exception the inner requests let escape, such as a non-PointHomeError, into a
        // failed result with the EXCEPTION error.
        emit(RequestResult(false, PointHomeError.of(PointHomeErrorUnit.EXCEPTION)))
    }

    /**
     * All six service fields must be non-empty; a single empty field makes appSettingRequest fetch
     * settings.
     */
    private fun isProperlyInitialized(): Boolean = PointHomeSDK.run {
        serviceData.osType.isNotEmpty() &&
                serviceData.startPage.isNotEmpty() &&
                serviceData.renderType.isNotEmpty() &&
                serviceData.serviceType.isNotEmpty() &&
                serviceData.appSecret.isNotEmpty() &&
                serviceData.appID.isNotEmpty()

    }

    internal fun isNeededLogin(): Boolean {
        // True when the stored app ID is empty or differs from the configured one, e.g. stored ""
        // and configured "A" gives true.
        val isChangedAppId = if ((PointHomeSDK.serviceData.appID == PrefRepository.AppInfo.appId &&
                    PrefRepository.AppInfo.appId.isNotEmpty()).not()
        ) {
            LogTracer.w(message = {
                ("PointHomeSDK :: AppID is Changed\n" +
                        "                |beforeAppID : ${PrefRepository.AppInfo.appId}\n" +
                        "                |newAppID : ${PointHomeSDK.serviceData.appID}\n" +
                        "                ").trimMargin()
            })
            // Saves the new ID, so a later call reports no change unless the configured ID changes
            // again.
            PrefRepository.AppInfo.appId = PointHomeSDK.serviceData.appID
            true
        } else {
            false
        }

        return PrefRepository.Account.loginToken.isEmpty() || isChangedAppId
    }

    private suspend fun appSettingRequest(): RequestResult = withContext(Dispatchers.IO) {
        try {
            when {
                // Skips the network call when settings are already present; the log below runs in
                // both cases.
                isProperlyInitialized() -> LogTracer.w(message = { "PointHomeSetting already initialize" })
                else -> AppDataStore.requestAppSettings()
            }
            LogTracer.i(message = {
                ("AppSettingResult ::\n" +
                        "                        |page : ${PointHomeSDK.serviceData.startPage}\n" +
                        "                        |isChanneling : ${PointHomeSDK.sessionData.isChanneling}\n" +
                        "                        |osType : ${PointHomeSDK.serviceData.osType}\n" +
                        "                        |renderType : ${PointHomeSDK.serviceData.renderType}\n" +
                        "                        |serviceType : ${PointHomeSDK.serviceData.serviceType}").trimMargin()
            })
            RequestResult(true)
        } catch (e: PointHomeError) {
            RequestResult(false, e)
        }
    }

    private suspend fun externalDataValidateRequest(): RequestResult = withContext(Dispatchers.IO) {
        try {
            val loginToken = PrefRepository.Account.loginToken
            when {
                // Each step runs only when its data is missing; with a token and profile already
                // present, the result is success without any request.
                loginToken.isEmpty() -> SessionFunctions.sdkRequestEncrypt(
                    uniqueID = PrefRepository.Account.userKey,
                    accessToken = PrefRepository.Account.externalToken
                )
            }
            when {
                PointHomeSDK.sessionData.loginRaw.isEmpty() -> ProfileFunctions.sdkRequestProfile(
                    resources = arrayOf(PointHomeService.Resource.PROFILE)
                )
            }
            RequestResult(true)
        } catch (e: PointHomeError) {
            RequestResult(false, e)
        }
    }

    private suspend fun signInRequest(): RequestResult = withContext(Dispatchers.IO) {
        try {
            SessionFunctions.sdkRequestSignIn()
            RequestResult(true)
        } catch (e: PointHomeError) {
            RequestResult(false, e)
        }
    }

    private suspend fun dataValidateRequest(): RequestResult = withContext(Dispatchers.IO) {
        try {
            // Any Exception from the profile request falls through to a sign-in attempt.
            ProfileFunctions.sdkRequestProfile(
                resources = arrayOf(PointHomeService.Resource.PROFILE)
            )
        } catch (e: Exception) {
            // Profile request failed: fall back to signing in again.
            try {
                SessionFunctions.sdkRequestSignIn()
            } catch (e: PointHomeError) {
                // A failed sign-in ends the call with its error; other exception types escape to
                // the outer catch.
                return@withContext RequestResult(false, e)
            }
        }
        // Reached after the profile request succeeds or after the fallback sign-in succeeds.
        RequestResult(true)
    }
}
