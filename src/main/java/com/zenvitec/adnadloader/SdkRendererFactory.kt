/*
 * Builds a Dagger component for each request from the context and load data. It returns the
 * component's AdFit renderer Single only for ADFIT_NATIVE, and only when SdkIntegrationChecker
 * finds AdFit. Any other type, an absent SDK, or a Throwable inside the try falls through to a
 * Single that fails with IllegalStateException.
 */
package com.zenvitec.adnadloader

import android.content.Context
import com.zenvitec.adnadloader.di.DaggerSdkRendererFactoryComponent
import com.zenvitec.lib.BuzzLog
import io.reactivex.Single

class SdkRendererFactory(private val context: Context) {
    private val logTag = "SdkRendererFactory"

    fun create(adnAdLoadData: AdnAdLoadData): Single<SdkRenderer> {
        val sdkRendererFactoryComponent = DaggerSdkRendererFactoryComponent.factory().create(context, adnAdLoadData)
        try {
            when (adnAdLoadData.type) {
                AdnAdLoadData.AdnNetwork.ADFIT_NATIVE -> {
                    if (SdkIntegrationChecker().hasAdFitIntegrated()) {
                        return sdkRendererFactoryComponent.getAdFitRenderer()
                    }
                }
                else -> {
                }
            }
        } catch (e: kotlin.Throwable) {
            // A Throwable here, for example a missing SDK class met inside getAdFitRenderer, is
            // logged as a warning and becomes the failed Single below rather than a crash.
            BuzzLog.w(logTag, adnAdLoadData.type.toString() + " library error: " + e)
        }

        // The error is emitted only when a subscriber arrives, so callers always get a Single and
        // handle failure through onError.
        return Single.create { emitter ->
            emitter.tryOnError(IllegalStateException("${adnAdLoadData.type} is not integrated."))
        }
    }
}
