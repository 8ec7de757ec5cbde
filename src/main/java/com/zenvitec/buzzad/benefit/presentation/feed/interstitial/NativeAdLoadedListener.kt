package com.zenvitec.buzzad.benefit.presentation.feed.interstitial

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import gg.d0_2

/**
 * Bridges NativeAdLoader callbacks to the emitter from loadNativeAd: the loaded ad goes to a, and
 * the AdError goes to b.
 */
class NativeAdLoadedListener(private val emitter: d0_2<NativeAd>) : NativeAdLoader.OnAdLoadedListener {
    override fun onAdLoaded(nativeAd: NativeAd) {
        emitter.a(nativeAd)
    }

    override fun onLoadError(error: AdError) {
        emitter.b(error)
    }
}
