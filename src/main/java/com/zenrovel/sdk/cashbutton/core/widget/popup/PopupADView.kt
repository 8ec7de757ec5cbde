/*
 * Hosts at most one PopupADCoordinator at a time for the CASHBUTTON placement and shows whatever
 * ad view it returns. Each request releases the previous coordinator before starting a new one.
 * Success swaps in the ad and shows the view; failure hides it. The host forwards onResume,
 * onPause and release to keep the coordinator in step with its own lifecycle.
 */
package com.zenrovel.sdk.cashbutton.core.widget.popup

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.IPopupADCoordinatorCallback
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.PopupADCoordinator
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

/**
 * The popup ad under the cash button: after a tap on the button it loads the cash button's popup
 * placement and shows the ad it gets; with no ad it stays hidden.
 */
class PopupADView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {
    private var coordinator: PopupADCoordinator? = null

    init {
        visibility = View.GONE
    }

    /** Loads the popup ad after a tap on the cash button; acquireCash is what the tap earned (logged only). */
    fun requestPopupAds(acquireCash: Int) {
        LogTracer.i { "PopupADView -> requestPopupAds { acquireCash: $acquireCash }" }
        coordinator?.release()
        coordinator = PopupADCoordinator(context, PopupADCoordinator.PlacementType.CASHBUTTON, object : IPopupADCoordinatorCallback {
            override fun onSuccess(adView: View, isExcludeNetwork: Boolean) {
                removeAllViews()
                (adView.parent as? android.view.ViewGroup)?.removeView(adView)
                addView(adView)
                show()
            }

            override fun onFailure(isBlocked: Boolean) {
                LogTracer.i { "PopupADView -> requestPopupAds -> onFailure { isBlocked: $isBlocked }" }
                hide()
            }
        }).also { it.requestAD() }
    }

    fun show() {
        // Becomes visible only once an ad has been added; before that, show does nothing.
        if (childCount > 0) visibility = View.VISIBLE
    }

    fun hide() {
        visibility = View.GONE
    }

    fun onResume() {
        coordinator?.onResume()
    }

    fun onPause() {
        coordinator?.onPause()
    }

    fun release() {
        // After release, requestPopupAds can start afresh, since it builds a new coordinator.
        coordinator?.release()
        coordinator = null
        removeAllViews()
        hide()
    }
}
