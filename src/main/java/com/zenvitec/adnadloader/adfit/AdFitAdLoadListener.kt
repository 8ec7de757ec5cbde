/*
 * Turns AdFit's native load callbacks into one RxJava result. A loaded binder is wrapped in an
 * AdFitRenderer and emitted as success, and an error code becomes an IllegalStateException that
 * carries the code.
 */
package com.zenvitec.adnadloader.adfit

import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLoader
import com.zenvitec.adnadloader.SdkRenderer
import io.reactivex.SingleEmitter

internal class AdFitAdLoadListener(private val emitter: SingleEmitter<SdkRenderer>) : AdFitNativeAdLoader.AdLoadListener {
    override fun onAdLoaded(binder: AdFitNativeAdBinder) {
        val renderer = AdFitRenderer(binder)
        emitter.onSuccess(renderer)
    }

    override fun onAdLoadError(errorCode: Int) {
        // tryOnError drops the error quietly if the subscriber is already disposed, instead of
        // routing it to RxJava's global error handler.
        emitter.tryOnError(IllegalStateException("Failure to load AdFit Ad, errorCode: $errorCode"))
    }
}
