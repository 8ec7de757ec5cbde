/*
 * Creates an Ad Manager adaptive anchored banner and starts loading it. loadBanner builds the view
 * and attaches it to the activity's fl_adContainer frame. It asks getAdSize for a size based on
 * the container's measured width, or the screen width before the container has been measured. It
 * then registers a listener that logs load, impression, open and close events, requests the ad,
 * and returns the banner height in pixels so the caller can reserve space.
 */
package com.renritix.tvmaster.util

import android.app.Activity
import android.util.DisplayMetrics
import android.view.View
import android.widget.FrameLayout
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.AdSize
import com.google.android.gms.ads.admanager.AdManagerAdRequest
import com.google.android.gms.ads.admanager.AdManagerAdView
import com.renritix.tvmaster.R

object ADUtil {

    ////////////////////////////////////////////////////////////////////////////////////////////////
    // Adaptive Banner
    private fun getAdSize(activity: Activity, adContainer: View): AdSize {
        // Full display metrics supply the density and the fallback width used below.
        val display = activity.windowManager.defaultDisplay
        val outMetrics = DisplayMetrics()
        display.getMetrics(outMetrics)

        val density = outMetrics.density

        // Fall back to the screen width while the container has not been measured yet
        val adWidthPixels = adContainer.measuredWidth.let {
            return@let if (it == 0) {
                outMetrics.widthPixels.toFloat()
            } else {
                it.toFloat()
            }
        }

        // The adaptive size API takes dp, so pixels are divided by density and truncated; for
        // example, 1080 px at density 2.75 gives 392 dp.
        val adWidth = (adWidthPixels / density).toInt()

        // The SDK picks the height for the orientation at call time, so the size matches the
        // screen as it is when loadBanner runs.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(
            activity,
            adWidth
        )
    }

    fun loadBanner(
        activity: Activity,
        adContainer: View,
        adId: String
    ): Int {
        ////////////////////////////////////////////////////////////////////////////////////////////
        // 베너를 리턴 해주는 부분
        val adView = AdManagerAdView(activity)
        adView.adUnitId = adId
        // The banner goes into the activity's fl_adContainer layout; adContainer itself only
        // supplies the width measurement.
        activity.findViewById<FrameLayout>(R.id.fl_adContainer).addView(adView)

        val adRequest = AdManagerAdRequest.Builder().build()

        val adSize: AdSize = getAdSize(activity, adContainer)
        // The size must be set before loadAd, because an AdManagerAdView cannot request an ad
        // without one.
        adView.setAdSizes(adSize)

        adView.adListener = object : AdListener() {
            override fun onAdLoaded() {
                Log.e("TEST99", "onAdLoaded")
            }

            override fun onAdImpression() {
                Log.e("TEST99", "onAdImpression")
            }

            override fun onAdFailedToLoad(errorCode: Int) {
            }

            override fun onAdOpened() {
                Log.e("TEST99", "onAdOpened")
            }

            override fun onAdClicked() {
            }

            override fun onAdClosed() {
                Log.e("TEST99", "onAdClosed")
            }
        }

        adView.loadAd(adRequest)

        // The height comes from the computed size, not from the loaded ad, so it is available at
        // once, even if loading later fails.
        return adSize.getHeightInPixels(activity)
    }

}
