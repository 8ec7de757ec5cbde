/*
 * Wraps BannerAdLoader in a FrameLayout. The setters store the placement and size. onResume builds
 * a loader on its first call and resumes it after that, and a loaded banner replaces whatever the
 * view showed. A change of placement or size releases the current loader and banner, so the next
 * onResume loads again. The host must forward onResume, onPause and onDestroy.
 */
package com.zenrovel.cashblock.unit.adcash.view

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenrovel.cashblock.unit.adcash.AdError
import com.zenrovel.cashblock.unit.adcash.AdErrorUnit
import com.zenrovel.cashblock.unit.adcash.BannerAdSize
import com.zenrovel.cashblock.unit.adcash.loader.BannerAdLoader

/**
 * A layout view that shows one ADCash banner. Set the placement and size, then the first
 * onResume loads the banner into the view; later ones resume it.
 */
class BannerAdView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : FrameLayout(context, attrs, defStyleAttr) {

    /**
     * Host callbacks. onFailed also fires when no placement is set or no activity can be found.
     */
    interface Listener {
        fun onLoaded()
        fun onFailed(adError: AdError)
        fun onClicked()
    }

    private var placementId: String? = null
    /**
     * This size applies when setBannerAdSize is never called.
     */
    private var bannerAdSize: BannerAdSize = BannerAdSize.W320XH50
    private var listener: Listener? = null
    private var loader: BannerAdLoader? = null

    fun setPlacementId(placementId: String) {
        // Only a real change releases the loader; setting the same id keeps the banner that is
        // shown.
        if (this.placementId != placementId) release()
        this.placementId = placementId
    }

    fun setBannerAdSize(bannerAdSize: BannerAdSize) {
        // As with the placement, a new size clears the current banner and the next onResume loads
        // it again.
        if (this.bannerAdSize != bannerAdSize) release()
        this.bannerAdSize = bannerAdSize
    }

    fun setListener(listener: Listener) {
        this.listener = listener
    }

    /**
     * Unwraps context wrappers until it reaches an Activity. It returns null when none is found,
     * for example with an application context.
     */
    private fun ownerActivity(): Activity? {
        var current: Context? = context
        while (current is ContextWrapper) {
            if (current is Activity) return current
            current = current.baseContext
        }
        return null
    }

    private fun requestAd() {
        val id = placementId
        val activity = ownerActivity()
        // Both a placement and an activity are needed; without either one, the failure is reported
        // as EXCEPTION_LOADER_IS_NULL.
        if (id == null || activity == null) {
            listener?.onFailed(AdError.of(AdErrorUnit.EXCEPTION_LOADER_IS_NULL))
            return
        }
        // A new loader is built for each request; release() is what destroys the old one.
        loader = BannerAdLoader(activity, id, bannerAdSize, object : BannerAdLoader.BannerListener {
            override fun onLoaded(adView: View, size: BannerAdSize) {
                (adView.parent as? ViewGroup)?.removeView(adView)
                // The banner has already been detached from any earlier parent, because addView
                // throws for a view that still has a parent. Then the old content is cleared.
                removeAllViews()
                addView(adView)
                listener?.onLoaded()
            }

            override fun onFailed(error: AdError) {
                listener?.onFailed(error)
            }

            override fun onClicked() {
                listener?.onClicked()
            }
        }).also { it.requestAd() }
    }

    /**
     * Destroys the loader, which also makes its pending answer ignored, and empties the view.
     */
    private fun release() {
        loader?.onDestroy()
        loader = null
        removeAllViews()
    }

    fun onResume() {
        val current = loader
        // Loads when there is no loader yet, for example on the first resume or after a setter
        // released the loader; otherwise the loader resumes.
        if (current == null) requestAd() else current.onResume()
    }

    fun onPause() {
        loader?.onPause()
    }

    fun onDestroy() {
        release()
    }
}
