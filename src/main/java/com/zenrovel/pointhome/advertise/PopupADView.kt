/*
 * Holds the page's loaded, clicked and failed callbacks. loadAd logs the entity and at once sends
 * the page's responseCallback back through the failed callback. The layer starts GONE, showPopup
 * only logs, and closePopup and onDestroy empty the layer, while onDestroy also drops the
 * callbacks.
 */
package com.zenrovel.pointhome.advertise

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.pointhome.core.utils.LogTracer
import org.json.JSONObject

/**
 * The dashboard's popup (native) ad layer. No ad network is linked into this build, so every
 * load reports failure to the page and the layer stays hidden.
 */
class PopupADView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    /**
     * The loaded callback receives the ad view, a size and the page's responseCallback.
     */
    private var onAdLoaded: ((View, Int, String) -> Unit)? = null
    private var onAdClicked: ((String) -> Unit)? = null
    private var onAdFailed: ((String) -> Unit)? = null

    init {
        visibility = GONE
    }

    fun setOnAdLoaded(listener: (view: View, size: Int, responseCallback: String) -> Unit) {
        onAdLoaded = listener
    }

    fun setOnAdClicked(listener: (placementId: String) -> Unit) {
        onAdClicked = listener
    }

    fun setOnAdFailed(listener: (responseCallback: String) -> Unit) {
        onAdFailed = listener
    }

    fun loadAd(adEntity: JSONObject, responseCallback: String) {
        LogTracer.w { "PopupADView :: no ad network, load fails: $adEntity" }
        // Nothing happens if no failed listener is set.
        onAdFailed?.invoke(responseCallback)
    }

    /** Shows the loaded ad at the given position; with nothing loaded the layer stays hidden. */
    fun showPopup(adPosition: String) {
        LogTracer.w { "PopupADView :: nothing loaded to show at $adPosition" }
    }

    fun closePopup() {
        // The layer's own children are removed, because this view inflates no inner binding.
        removeAllViews()
        visibility = GONE
    }

    fun onPause() = Unit

    fun onResume() = Unit

    /**
     * After this, loadAd finds no listener and reports nothing.
     */
    fun onDestroy() {
        removeAllViews()
        onAdLoaded = null
        onAdClicked = null
        onAdFailed = null
    }
}
