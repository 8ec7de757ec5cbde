/*
 * Loads a banner ad through the ADCash BannerAdLoader and relays its callbacks to a
 * BuzzBannerListener, converting sizes and errors into this package's types on the way. The
 * wrapped loader is built during construction with an anonymous adapter as its listener, so
 * requestAd can be called right away and every result reaches the caller's listener through that
 * adapter.
 */
package com.zenvitec.buzzbanner

import android.app.Activity
import android.view.View
import com.zenrovel.cashblock.unit.adcash.BannerAdSize
import com.zenrovel.cashblock.unit.adcash.loader.BannerAdLoader
import org.json.JSONException

class BuzzBannerAdLoader(
    ownerActivity: Activity,
    placementId: String,
    bannerSize: BuzzBanner.BannerSize,
    listener: BuzzBannerListener
) {

    interface BuzzBannerListener {
        fun onLoaded(adView: View, size: BuzzBanner.BannerSize)
        fun onFailed(error: AdError)
        fun onClicked()
    }

    private val bannerAdLoader = BannerAdLoader(
        ownerActivity = ownerActivity,
        placementId = placementId,
        bannerSize = BuzzBanner.BannerSize.convertToZenrovelSize(bannerSize),
        object : BannerAdLoader.BannerListener {
            override fun onLoaded(
                adView: View,
                size: BannerAdSize
            ) {
                listener.onLoaded(adView, BuzzBanner.BannerSize.convertToBuzzSize(size))
            }

            override fun onFailed(error: com.zenrovel.cashblock.unit.adcash.AdError) {
                // Only the message is carried over, so isNoAdError on the new error depends on
                // that text alone.
                listener.onFailed(AdError(error.errorMessage))
            }

            override fun onClicked() {
                listener.onClicked()
            }
        }
    )

    /**
     * A JSONException from the wrapped loader passes straight to the caller.
     */
    @Throws(JSONException::class)
    fun requestAd() {
        this.bannerAdLoader.requestAd()
    }
}
