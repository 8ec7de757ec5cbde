/*
 * Wraps one AdPopcorn SSP interstitial ad for a single placement so the ad queue can load and show
 * it through the shared loader interface. The ad object is built and configured when the loader is
 * constructed, with this loader registered as its event listener. requestAD starts a load, SDK
 * events are relayed to the IADLoaderCallback, and show displays the ad only if the SDK reports it
 * as loaded. Once release has nulled the ad, requestAD reports failure, and the event callbacks
 * below only log and never reach the callback.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.graphics.Color
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.interstitial.AdPopcornSSPInterstitialAd
import com.igaworks.ssp.part.interstitial.listener.IInterstitialEventCallbackListener
import java.lang.ref.WeakReference

class InterstitialLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IInterstitialEventCallbackListener {

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL

    /**
     * The ad object gets both its context and its current activity through this reference, and
     * release clears it.
     */
    private val weakContext = WeakReference(activity)
    /**
     * Built at construction, so creating a loader already configures the SDK ad. It is nullable so
     * that release can drop it and the event callbacks can detect a released loader.
     */
    private var interstitialAD: AdPopcornSSPInterstitialAd? = AdPopcornSSPInterstitialAd(weakContext.get()).apply {
        setPlacementId(placementID)
        setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
        setCurrentActivity(weakContext.get())
        // The background color string is parsed into an ARGB int before it is handed to the SDK.
        setCustomExtras(
            mapOf(
                Pair("disableBackBtn", true),
                Pair("isEndingAd", false),
                Pair("backgroundColor", Color.parseColor("#4C000000"))
            )
        )
        // Registered before any load, so every load and display result arrives in the On*
        // overrides below.
        setInterstitialEventCallbackListener(this@InterstitialLoader)
    }

    /**
     * Falls back to 0 when the ad has been released; it is read only for log lines.
     */
    val networkName: String
        get() = ADNetworkType.from(interstitialAD?.currentNetwork ?: 0).name

    override fun onPause() {
    }

    override fun onResume() {
        // onPause does nothing, while onResume is forwarded to the SDK ad.
        interstitialAD?.onResume()
    }

    override fun release() {
        // The listener is detached first, then the ad is destroyed and nulled. After that, every
        // On* callback takes its null branch. An exception is logged and swallowed, and any
        // remaining steps are skipped.
        try {
            interstitialAD?.setInterstitialEventCallbackListener(null)
            interstitialAD?.destroy()
            interstitialAD = null
            weakContext.clear()
        } catch (exception: Exception) {
            LogTracer.e { "$TAG -> InterstitialLoader -> release -> Exception(${exception.message})" }
        }
    }

    override fun requestAD() {
        // The API-level gate is checked first, so on a blocked device onFailed fires even while
        // the ad exists. A success log only means a load was started; the outcome comes through
        // OnInterstitialLoaded or OnInterstitialReceiveFailed.
        when {
            AppConstants.Device.allowAdsApiLevel.not() -> {
                callback.onFailed()
                LogTracer.e { "$TAG -> InterstitialLoader -> requestAD -> apiLevelLimited" }
            }
            interstitialAD != null -> {
                interstitialAD?.loadAd()
                LogTracer.i { "$TAG -> InterstitialLoader-> requestAD -> success { networkName: $networkName }" }
            }
            else -> {
                callback.onFailed()
                LogTracer.e { "$TAG -> InterstitialLoader -> requestAD -> fail{ loader: null, networkName: $networkName }" }
            }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // Reports true right after showAd, before OnInterstitialOpened. A later open failure
        // reaches the callback only through onFailed.
        if (interstitialAD != null && interstitialAD?.isLoaded == true) {
            interstitialAD?.showAd()
            action.invoke(true)
        } else {
            action.invoke(false)
        }
    }

    override fun OnInterstitialReceiveFailed(code: SSPErrorCode?) {
        if (interstitialAD != null) {
            // Passes 0 when the SDK gives no code, whereas OnInterstitialOpenFailed calls onFailed
            // with no code at all.
            callback.onFailed(code?.errorCode ?: 0)
            LogTracer.e { "$TAG -> InterstitialLoader -> OnInterstitialReceiveFailed -> { pid:$placementID, code:${code?.errorCode}, message:${code?.errorMessage}, networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialLoader -> OnInterstitialReceiveFailed { interstitialAD is null }" }
        }
    }

    override fun OnInterstitialLoaded() {
        if (interstitialAD != null) {
            callback.onLoaded()
            LogTracer.i { "$TAG -> InterstitialLoader -> OnInterstitialLoaded { networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialLoader -> OnInterstitialLoaded { interstitialAD is null }" }
        }
    }

    override fun OnInterstitialOpened() {
        if (interstitialAD != null) {
            callback.onOpened()
            LogTracer.i { "$TAG -> InterstitialLoader -> OnInterstitialOpened { networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialLoader -> OnInterstitialOpened { interstitialAD is null }" }
        }
    }

    override fun OnInterstitialOpenFailed(code: SSPErrorCode?) {
        if (interstitialAD != null) {
            callback.onFailed()
            LogTracer.e { "$TAG -> InterstitialLoader -> OnInterstitialOpenFailed -> { pid:$placementID, code:${code?.errorCode}, message:${code?.errorMessage}, networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialLoader -> OnInterstitialOpenFailed { interstitialAD is null }" }
        }
    }

    /**
     * Clicks are only logged and are not passed on to the callback.
     */
    override fun OnInterstitialClicked() {
        if (interstitialAD != null) {
            LogTracer.i { "$TAG -> InterstitialLoader -> OnInterstitialClicked -> { networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialLoader -> OnInterstitialClicked { interstitialAD is null }" }
        }
    }

    override fun OnInterstitialClosed(reason: Int) {
        if (interstitialAD != null) {
            // Passes true whatever the close reason is; the reason appears only in the log.
            callback.onClosed(true)
            LogTracer.i { "$TAG -> InterstitialLoader -> OnInterstitialClosed -> { reason:$reason, networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialLoader -> OnInterstitialClosed { interstitialAD is null }" }
        }
    }

    companion object {
        const val NAME = "InterstitialLoader"
    }
}
