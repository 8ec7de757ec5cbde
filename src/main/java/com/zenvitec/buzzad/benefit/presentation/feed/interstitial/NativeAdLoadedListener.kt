package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import io.reactivex.SingleEmitter

/**
 * Bridges NativeAdLoader callbacks to the emitter from loadNativeAd: the loaded ad goes to onSuccess,
 * and the AdError goes to onError.
 */
class NativeAdLoadedListener(private val emitter: SingleEmitter<NativeAd>) : NativeAdLoader.OnAdLoadedListener {
    override fun onAdLoaded(nativeAd: NativeAd) {
        emitter.onSuccess(nativeAd)
    }

    override fun onLoadError(error: AdError) {
        emitter.onError(error)
    }
}
