/*
 * Wraps ApiProfile.reqProfile in two calling styles. The callback style passes on the profile JSON
 * or the raw failure. The suspend style resumes with the profile JSON, or throws a PointHomeError
 * built from the failure. Both turn each Resource into its value string before sending. Only the
 * suspend path touches shared state: on success it fills PointHomeSDK.sessionData.loginRaw from
 * the response if that field is still empty.
 */
package com.zenrovel.pointhome.network.entity

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.builder.PointHomeService
import com.zenrovel.pointhome.core.network.EnvelopeFailure
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.network.reomte.ApiProfile
import com.zenrovel.pointhome.network.response.ResProfile
import kotlinx.coroutines.suspendCancellableCoroutine
import org.json.JSONObject
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal object ProfileFunctions {
    const val NAME = "ProfileFunctions"

    /**
     * HOST: the result is delivered through the success and fail callbacks.
     */
    fun hostRequestProfile(
        resources: Array<PointHomeService.Resource>,
        success: (profileInfo: JSONObject) -> Unit,
        fail: (failure: EnvelopeFailure) -> Unit,
    ) = ApiProfile.reqProfile(
        resources = resources.map { it.value },
        response = object : IEnvelopeCallback<ResProfile> {
            override fun onFailure(failure: EnvelopeFailure) {
                LogTracer.e { "$NAME -> ProfileFunctions::profile() -> Fail -> ${failure.rawValue}" }
                // The failure is logged and handed to the caller as the raw EnvelopeFailure, not
                // wrapped in a PointHomeError as the suspend path does.
                fail(failure)
            }

            override fun onSuccess(result: ResProfile) {
                success(result.profileData)
            }
        }
    )

    /**
     * SDK: suspends until the profile arrives.
     */
    suspend fun sdkRequestProfile(resources: Array<PointHomeService.Resource>): JSONObject =
        suspendCancellableCoroutine { continuation ->
            ApiProfile.reqProfile(resources = resources.map { it.value }, response = object : IEnvelopeCallback<ResProfile> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "$NAME -> ProfileFunctions::profile() -> Fail -> ${failure.rawValue}" }
                    continuation.resumeWithException(PointHomeError.of(failure))
                }

                override fun onSuccess(success: ResProfile) {
                    val pointHomeSDK = PointHomeSDK
                    // loginRaw is written only while it is empty, so a login value already held is
                    // never replaced by a later profile response.
                    if (pointHomeSDK.sessionData.loginRaw.isEmpty()) {
                        pointHomeSDK.sessionData.loginRaw = success.loginRaw
                    }
                    continuation.resume(success.profileData)
                }
            })
        }

}
