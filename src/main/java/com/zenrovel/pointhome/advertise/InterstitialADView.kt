/*
 * Holds the page's failed and closed callbacks. loadAd logs the ad entity and at once sends the
 * page's responseCallback back through the failed callback. onDestroy clears interstitialContent
 * and drops both callbacks, and later loads then report nothing.
 */
package com.zenrovel.pointhome.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.databinding.PhInterstitialAdViewBinding
import org.json.JSONObject

/**
 * The dashboard's interstitial ad (ph_interstitial_ad_view). No ad network is linked into this
 * build, so every load reports failure to the page; nothing is shown, so no close or reward
 * follows.
 */
class InterstitialADView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // Named apart from the presenter's binding, which the presenter reads inside apply blocks on this view.
    private val viewBinding = PhInterstitialAdViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var onAdFailed: ((String) -> Unit)? = null
    /**
     * Receives whether to give a reward, together with the page's responseCallback.
     */
    private var onAdClosed: ((Boolean, String) -> Unit)? = null

    fun setOnAdFailed(listener: (responseCallback: String) -> Unit) {
        onAdFailed = listener
    }

    fun setOnAdClosed(listener: (showReward: Boolean, responseCallback: String) -> Unit) {
        onAdClosed = listener
    }

    fun loadAd(adEntity: JSONObject, responseCallback: String) {
        LogTracer.w { "InterstitialADView :: no ad network, load fails: $adEntity" }
        // Nothing happens if no failed listener is set.
        onAdFailed?.invoke(responseCallback)
    }

    fun onPause() = Unit

    fun onResume() = Unit

    fun onDestroy() {
        // Only the inner interstitialContent is cleared, and both callbacks become null.
        viewBinding.interstitialContent.removeAllViews()
        onAdFailed = null
        onAdClosed = null
    }
}
