/*
 * Loads a 320x50 AdPopcorn SSP banner and presents it as a full-screen interstitial fallback by
 * placing it inside an inflated backfill layout over the activity's content view. Construction
 * configures the banner and wires the layout's close button. requestAD starts the load, and the
 * banner listener methods report the outcome through IADLoaderCallback. On success the banner is
 * added into the layout, so show should follow onLoaded. release detaches the listener and nulls
 * popupAD, after which requestAD reports failure and show reports false.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener

import java.lang.ref.WeakReference

internal class InterstitialBackfillLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : IBannerEventCallbackListener, ADLoaderBase() {

    companion object {
        const val NAME = "InterstitialBackfillLoader"
    }

    /**
     * Inflated without a parent on first access, which happens in init, and the same view is
     * reused for every show.
     */
    private val layout: View by lazy {
        LayoutInflater.from(activity).inflate(R.layout.avtcb_ly_component_banner_backfill_ad, null)
    }

    override val loaderType: ADLoaderType
        get() = ADLoaderType.INTERSTITIAL_BACKFILL

    /**
     * Cleared in release, after which show calls action(false).
     */
    private val weakContext: WeakReference<Activity> by lazy { WeakReference(activity) }

    private var popupAD: AdPopcornSSPBannerAd? = null

    init {
        // The weak reference was just built from the constructor's activity, so get() here returns
        // that activity.
        popupAD = AdPopcornSSPBannerAd(this.weakContext.get()).apply {
            setAutoBgColor(false)
            setPlacementId(placementID)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setAdSize(AdSize.BANNER_320x50)
            setBannerAnimType(BannerAnimType.NONE)
            setRefreshTime(-1)
            setNetworkScheduleTimeout(8)
            setBannerEventCallbackListener(this@InterstitialBackfillLoader)
        }
        // Closing only hides the layout and reports onClosed(true); the layout stays attached to
        // the content view.
        layout.findViewById<View>(R.id.avt_cp_cbba_backfill_banner_close).setOnClickListener {
            layout.visibility = View.GONE
            callback.onClosed(true)
        }

    }

    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun release() {
        try {
            // The listener is cleared first so no banner callback reaches this loader after
            // popupAD becomes null.
            popupAD?.setBannerEventCallbackListener(null)
            popupAD?.removeAllViews()
            popupAD?.stopAd()
            popupAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e {
                "${TAG} -> InterstitialBackfillLoader -> release -> Exception(${e.message})"
            }
        }
    }

    override fun requestAD() {
        // When ads are not allowed on this API level, no load is attempted and onFailed is
        // reported at once.
        if (AppConstants.Device.allowAdsApiLevel) {
            popupAD?.let { loader ->
                LogTracer.i {
                    "${TAG} -> InterstitialBackfillLoader --> requestAD -> success { networkName: $networkName } "
                }
                loader.loadAd()
            } ?: run {
                LogTracer.e {
                    "${TAG} -> InterstitialBackfillLoader --> requestAD -> fail { loader: null, networkName: $networkName } "
                }
                callback.onFailed()
            }
        } else {
            LogTracer.e {
                "${TAG} -> InterstitialBackfillLoader --> requestAD -> apiLevelLimited"
            }
            callback.onFailed()
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        weakContext.get()?.let { activity ->
            val rootView = (activity.findViewById<View>(android.R.id.content) as ViewGroup).apply {
                // Every pass except the first removes the current last child, leaving only the
                // first child. For example, with 3 children, index 2 is removed, then index 1, and
                // one child remains before the layout is added.
                repeat(this.childCount) {
                    if (it > 0) {
                        this.removeViewAt(this.childCount - 1)
                    }
                }
            }
            rootView.addView(layout)
            // Posted, so onOpened runs on a later pass of the main loop, after action(true) has
            // already returned.
            rootView.post { callback.onOpened() }
            action(true)
        } ?: action(false)
    }

    /**
     * When popupAD is null, the lookup falls back to ADNetworkType.from(0).
     */
    private val networkName: String
        get() = ADNetworkType.from(popupAD?.currentNetwork ?: 0).name

    // IBannerEventCallbackListener
    override fun OnBannerAdReceiveSuccess() {
        // The loaded banner is only placed into the layout's content frame here; a show before
        // this displays the layout without a banner.
        popupAD?.let { loader ->
            layout.findViewById<FrameLayout>(R.id.avt_cp_cbba_backfill_banner_content).addView(loader)
            callback.onLoaded()
            LogTracer.i {
                "${TAG} -> InterstitialBackfillLoader -> OnBannerAdReceiveSuccess { networkName: ${networkName} }"
            }
        } ?: run {
            LogTracer.e {
                "${TAG} -> InterstitialBackfillLoader -> OnBannerAdReceiveSuccess { popupAD is null }"
            }
        }
    }

    override fun OnBannerAdReceiveFailed(sspErrorCode: SSPErrorCode?) {
        popupAD?.let {
            // A null error object is reported as code 0.
            callback.onFailed(sspErrorCode?.errorCode ?: 0)
            LogTracer.e {
                "${TAG} -> InterstitialBackfillLoader -> OnBannerAdReceiveFailed -> { " +
                    "pid: ${placementID}, " +
                    "code: ${sspErrorCode?.errorCode}, " +
                    "message: ${sspErrorCode?.errorMessage}, " +
                    "networkName: ${networkName} }"
            }
        } ?: run {
            LogTracer.e {
                "${TAG} -> InterstitialBackfillLoader -> OnBannerAdReceiveFailed { popupAD is null }"
            }
        }
    }

    /**
     * A click is only logged and is not forwarded to the callback.
     */
    override fun OnBannerAdClicked() {
        popupAD?.let {
            LogTracer.i {
                "${TAG} -> InterstitialBackfillLoader -> OnBannerAdClicked { networkName: ${networkName} }"
            }
        } ?: run {
            LogTracer.e {
                "${TAG} -> InterstitialBackfillLoader -> OnBannerAdClicked { popupAD is null }"
            }
        }
    }
}
