/*
 * Holds the page's loaded, clicked and failed callbacks, set through the setters. loadAd only logs
 * the settings and sends the page's responseCallback back through the failed callback. The view
 * starts GONE, and closeBanner clears bannerContent and hides the view again. onDestroy clears the
 * content and drops all three callbacks.
 */
package com.zenrovel.pointhome.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.databinding.PhBannerAdViewBinding
import org.json.JSONObject

/**
 * The dashboard's banner ad (ph_banner_ad_view). No ad network is linked into this build, so every
 * load reports failure to the page and the banner stays hidden.
 */
class BannerADView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    // Named apart from the presenter's binding, which the presenter reads inside apply blocks on this view.
    private val viewBinding = PhBannerAdViewBinding.inflate(LayoutInflater.from(context), this, true)
    private var onAdLoaded: ((String) -> Unit)? = null
    private var onAdClicked: ((String) -> Unit)? = null
    private var onAdFailed: ((String) -> Unit)? = null

    init {
        visibility = GONE
    }

    /**
     * The parameter names in the setters' lambda types only label what each callback receives.
     */
    fun setOnAdLoaded(listener: (responseCallback: String) -> Unit) {
        onAdLoaded = listener
    }

    fun setOnAdClicked(listener: (placementId: String) -> Unit) {
        onAdClicked = listener
    }

    fun setOnAdFailed(listener: (responseCallback: String) -> Unit) {
        onAdFailed = listener
    }

    fun loadAd(adSetting: JSONObject, responseCallback: String) {
        LogTracer.w { "BannerADView :: no ad network, load fails: $adSetting" }
        // The page's responseCallback string comes back unchanged, so the page can match the
        // failure to its request. Nothing happens if no failed listener is set.
        onAdFailed?.invoke(responseCallback)
    }

    fun closeBanner() {
        // Only the inner bannerContent is cleared; the inflated layout itself stays.
        viewBinding.bannerContent.removeAllViews()
        visibility = GONE
    }

    fun onPause() = Unit

    fun onResume() = Unit

    /**
     * After this, loadAd finds no listener and reports nothing.
     */
    fun onDestroy() {
        viewBinding.bannerContent.removeAllViews()
        onAdLoaded = null
        onAdClicked = null
        onAdFailed = null
    }
}
