/*
 * Wraps an AdPopcorn SSP interstitial video ad as a queue loader. The constructor builds and
 * configures the SDK ad object and registers this class as its event listener. requestAD starts a
 * load, and show displays the ad once the SDK reports it ready. SDK events come back through the
 * OnInterstitialVideoAd* overrides, which forward to the IADLoaderCallback only while the ad
 * object exists; release nulls it, so later events are only logged.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.AdPopcornSSPInterstitialVideoAd
import com.igaworks.ssp.part.video.listener.IInterstitialVideoAdEventCallbackListener

import java.lang.ref.WeakReference

class InterstitialVideoLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback,
) : ADLoaderBase(), IInterstitialVideoAdEventCallbackListener {

    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_VIDEO

    /**
     * Nullable because release sets it to null, and every method below checks it first, so calls
     * after release end as log lines or a false result.
     */
    private var igawInterstitialVideoAd: AdPopcornSSPInterstitialVideoAd? = null
    private val weakContext: WeakReference<Activity> = WeakReference(activity)

    init {
        // Placement and app key are set only here; requestAD just calls loadAd, so a loader stays
        // tied to one placement for its lifetime.
        this.igawInterstitialVideoAd = AdPopcornSSPInterstitialVideoAd(weakContext.get())
        this.igawInterstitialVideoAd?.placementId = this.placementID
        this.igawInterstitialVideoAd?.placementAppKey =
            AppConstants.Setting.Advertise.network.igaWorks.appKey
        this.igawInterstitialVideoAd?.networkScheduleTimeout = 8
        this.igawInterstitialVideoAd?.setEventCallbackListener(this)
    }

    override fun requestAD() {
        // When AppConstants disallows ads on this device, no SDK request is made and the failure
        // handler runs instead, which reports onFailed to the callback.
        if (!AppConstants.Device.allowAdsApiLevel) {
            this.OnInterstitialVideoAdOpenFalied()
            LogTracer.e { "$TAG -> $NAME -> requestAD -> allowAdsApiLevel" }
            return
        }
        this.igawInterstitialVideoAd?.apply {
            LogTracer.i { "$TAG -> $NAME -> requestAD -> success { networkName: $networkName }" }
            this.loadAd()
        } ?: kotlin.run {
            this.OnInterstitialVideoAdOpenFalied()
            LogTracer.e { "$TAG -> $NAME -> requestAD -> fail{ loader: null, networkName: $networkName }" }
        }
    }

    override fun show(action: (isShow: Boolean) -> Unit) {
        this.igawInterstitialVideoAd?.let {
            // True is reported as soon as showAd has been called, before the SDK's opened event
            // arrives; an unready or released ad reports false.
            if (it.isReady) {
                this.igawInterstitialVideoAd?.showAd()
                action.invoke(true)
            } else {
                action.invoke(false)
            }
        } ?: kotlin.run {
            action.invoke(false)
        }
    }

    /**
     * The listener is cleared before destroy and the field nulled after it; an exception in any
     * step is caught and logged, and the remaining steps are skipped.
     */
    override fun release() {
        try {
            this.igawInterstitialVideoAd?.setEventCallbackListener(null)
            this.igawInterstitialVideoAd?.destroy()
            this.igawInterstitialVideoAd = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> exception(${e.message})" }
        }
    }

    /**
     * Recomputed on every read from the network the SDK reports as current; with no ad object, 0
     * is looked up instead.
     */
    private val networkName: String
        get() = ADNetworkType.from(this.igawInterstitialVideoAd?.currentNetwork ?: 0).name

    /**
     * Every event handler has the same shape: forward to the callback while the ad object is set,
     * otherwise log the event as arriving after release.
     */
    override fun OnInterstitialVideoAdClosed() {
        this.igawInterstitialVideoAd?.let {
            this.callback.onClosed(true)
            LogTracer.i { "$TAG -> $NAME -> OnInterstitialVideoAdClosed { networkName: $networkName }" }
        } ?: kotlin.run {
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdClosed { igawInterstitialVideoAd = null }" }
        }
    }

    override fun OnInterstitialVideoAdLoaded() {
        this.igawInterstitialVideoAd?.let {
            this.callback.onLoaded()
            LogTracer.i { "$TAG -> $NAME -> OnInterstitialVideoAdLoaded { networkName: $networkName }" }
        } ?: kotlin.run {
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdLoaded { igawInterstitialVideoAd = null }" }
        }
    }

    override fun OnInterstitialVideoAdOpenFalied() {
        this.igawInterstitialVideoAd?.let {
            this.callback.onFailed()
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdOpenFalied { networkName: $networkName }" }
        } ?: kotlin.run {
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdOpenFalied { igawInterstitialVideoAd = null }" }
        }
    }

    override fun OnInterstitialVideoAdOpened() {
        this.igawInterstitialVideoAd?.let {
            this.callback.onOpened()
            LogTracer.i { "$TAG -> $NAME -> OnInterstitialVideoAdOpened { networkName: $networkName }" }
        } ?: kotlin.run {
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdOpened { igawInterstitialVideoAd = null }" }
        }
    }

    override fun OnInterstitialVideoAdLoadFailed(code: SSPErrorCode?) {
        this.igawInterstitialVideoAd?.let {
            // A null SSPErrorCode is reported as error code 0, while the log prints the raw code
            // and message, which may be null.
            this.callback.onFailed(code?.errorCode ?: 0)
            LogTracer.e {
                "$TAG -> $NAME -> OnInterstitialVideoAdLoadFailed -> { pid:${this.placementID}, code:${code?.errorCode}, message:${code?.errorMessage}, networkName, $networkName }"
            }
        } ?: kotlin.run {
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdLoadFailed { igawInterstitialVideoAd = null }" }
        }
    }

    /**
     * Clicks are only logged; nothing is forwarded to the callback.
     */
    override fun OnInterstitialVideoAdClicked() {
        this.igawInterstitialVideoAd?.let {
            LogTracer.i { "$TAG -> $NAME -> OnInterstitialVideoAdClicked { networkName: $networkName }" }
        } ?: kotlin.run {
            LogTracer.e { "$TAG -> $NAME -> OnInterstitialVideoAdClicked { igawInterstitialVideoAd = null }" }
        }
    }

    /**
     * After release, both lifecycle calls do nothing.
     */
    override fun onPause() {
        this.igawInterstitialVideoAd?.onPause()
    }

    override fun onResume() {
        this.igawInterstitialVideoAd?.onResume()
    }


    companion object {
        /**
         * Used together with TAG as the prefix of every log line in this class.
         */
        const val NAME = "InterstitialVideoLoader"
    }
}
