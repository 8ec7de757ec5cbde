/*
 * Relays the AdFit AdListener callbacks to the binder's optional banner event listener, and has
 * the provider turn AdFit's numeric failure code into an exception.
 */
package com.zenvitec.adnadloader.adfit

import com.kakao.adfit.ads.AdListener
import com.zenvitec.adnadloader.AdnBannerViewBinder

/**
 * Passes a bound AdFit banner's later events (refreshes, failures, clicks) to the binding's
 * listener; a failure destroys and clears the provider's banner, so the next bind reports no fill.
 */
internal class AdFitBannerBindListener(
    private val viewBinder: AdnBannerViewBinder,
    private val provider: AdFitBannerProvider,
) : AdListener {
    override fun onAdLoaded() {
        viewBinder.bannerAdEventListener?.onAdLoaded()
    }

    override fun onAdFailed(errorCode: Int) {
        // The failed banner is destroyed before the field is cleared, so it is released and not
        // just dropped; each forward uses ?. and does nothing when the binder has no event
        // listener.
        provider.bannerView?.destroy()
        provider.bannerView = null
        viewBinder.bannerAdEventListener?.onAdFailed(provider.getExceptionFromErrorCode(errorCode))
    }

    override fun onAdClicked() {
        viewBinder.bannerAdEventListener?.onAdClicked()
    }
}
