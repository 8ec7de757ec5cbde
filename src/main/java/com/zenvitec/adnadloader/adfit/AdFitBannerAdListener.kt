package com.zenvitec.adnadloader.adfit

import android.view.View
import com.kakao.adfit.ads.AdListener
import com.kakao.adfit.ads.ba.BannerAdView
import io.reactivex.SingleEmitter

internal class AdFitBannerAdListener(
        private val provider: AdFitBannerProvider,
        private val bannerView: BannerAdView,
        private val emitter: SingleEmitter<View>): AdListener {

    override fun onAdLoaded() {
        // Stored before emitting, so a subscriber that calls bind on success finds the view.
        provider.bannerView = bannerView
        // Detached before emitting so this emitter receives at most one result, and the listener
        // that a bind on success sets stays.
        bannerView.setAdListener(null)
        emitter.onSuccess(bannerView)
    }

    override fun onAdFailed(errorCode: Int) {
        emitter.tryOnError(provider.getExceptionFromErrorCode(errorCode))
        bannerView.destroy()
        bannerView.setAdListener(null)
    }

    override fun onAdClicked() {}
}
