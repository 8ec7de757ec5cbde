/*
 * Fetches the remote app settings and stores them in the SDK's shared service data, suspending the
 * caller until the callback answers. requestAppSettings turns ApiAdmin.getSettings's callback into
 * a coroutine. On failure it resumes with a PointHomeError mapped from the server status. On
 * success it writes four fields into PointHomeSDK.serviceData and resumes with Unit. Code that
 * reads those fields should run after this call returns.
 */
package com.zenrovel.pointhome.network.entity

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.network.EnvelopeFailure
import com.zenrovel.pointhome.core.network.IEnvelopeCallback
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.network.reomte.ApiAdmin
import com.zenrovel.pointhome.network.response.ResSettings
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.coroutines.resumeWithException

internal object AppDataStore {
    private const val NAME = "AppDataStore#AppSettings"

    suspend fun requestAppSettings() {
        return suspendCancellableCoroutine { continuation ->
            ApiAdmin.getSettings(object : IEnvelopeCallback<ResSettings> {
                override fun onFailure(failure: EnvelopeFailure) {
                    LogTracer.e { "$NAME -> synchronization::onFailure -> ${failure.rawValue}" }
                    // The caller's await throws this error, so a 503 reply surfaces as
                    // IN_MAINTENANCE.
                    continuation.resumeWithException(PointHomeError.of(failure))
                }

                override fun onSuccess(success: ResSettings) {
                    // If settingData is null, the four serviceData fields keep their earlier
                    // values, and the call still resumes successfully.
                    success.settingData?.let { settingData ->
                        PointHomeSDK.serviceData.osType = settingData.toStringValue("osType", "android")
                        PointHomeSDK.serviceData.startPage = settingData.toStringValue("startPage", "")
                        PointHomeSDK.serviceData.renderType = settingData.toStringValue("renderType", "cashbutton")
                        PointHomeSDK.serviceData.serviceType = settingData.toStringValue("serviceType", "cashbutton")
                    }
                    LogTracer.i { "$NAME -> synchronization::onSuccess -> ${success.rawValue}" }
                    continuation.resume(Unit)
                }
            })
        }
    }
}
