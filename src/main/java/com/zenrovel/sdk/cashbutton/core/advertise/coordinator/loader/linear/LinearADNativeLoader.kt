/*
 * Loads one AdPopcorn SSP native ad and reports it through ILinearADCallback. The ad view is built
 * along with the object, requestAD starts a load, and the SDK's listener calls below turn the
 * result into onLoadSuccess with the ad view or into onLoadFailed.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.content.Context
import android.view.LayoutInflater
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

/**
 * The native fallback of a linear banner: one SSP native ad in the popup native layout. Events
 * after release find no ad and are only logged.
 */
internal class LinearADNativeLoader(
    private val context: Context,
    private val placementId: String,
    private val callback: ILinearADCallback
) : AdvertiseLoader, INativeAdEventCallbackListener {
    /**
     * Inflated with no parent; if the layout has no igawNativeAd view, the chain yields null and
     * every request fails at once.
     */
    private var nativeAD: AdPopcornSSPNativeAd? =
        LayoutInflater.from(context).inflate(R.layout.avtcb_ly_component_ad_popup_native, null)
            .findViewById<AdPopcornSSPNativeAd>(R.id.igawNativeAd)?.apply {
                setAdPopcornSSPViewBinder(
                    AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                        .mainImageViewId(R.id.iv_native_ad_content)
                        .iconImageViewId(R.id.iv_native_ad_icon)
                        .titleViewId(R.id.tv_native_ad_title)
                        .descViewId(R.id.tv_native_ad_description)
                        .callToActionId(R.id.tv_native_ad_cta)
                        .build()
                )
                setPlacementId(placementId)
                setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
                // This object is the listener, so the SDK's events land in the overrides below.
                setNativeAdEventCallbackListener(this@LinearADNativeLoader)
            }
    /**
     * Set only on a successful load; nothing here clears it.
     */
    private var loaded = false

    fun isLoaded(): Boolean = loaded

    override fun requestAD() {
        // A null ad, after release or from a missing view, fails at once with blocked false.
        nativeAD?.loadAd() ?: callback.onLoadFailed(false)
    }

    override fun onPause() {}

    override fun onResume() {}

    override fun release() {
        // The listener is cleared and the field set to null, so any event still delivered finds no
        // ad.
        nativeAD?.setNativeAdEventCallbackListener(null)
        nativeAD?.destroy()
        nativeAD = null
    }

    override fun onNativeAdLoadSuccess() {
        nativeAD?.let {
            loaded = true
            callback.onLoadSuccess(it)
        } ?: LogTracer.e { "$TAG -> LinearADNativeLoader -> onNativeAdLoadSuccess { nativeAD is null }" }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
        LogTracer.i { "$TAG -> LinearADNativeLoader -> onNativeAdLoadFailed { code: ${errorCode?.errorCode} }" }
        // blocked is what SSPNetworkHelper.isBlocked reports for the code, which may be null;
        // after release, only the log line remains.
        if (nativeAD != null) callback.onLoadFailed(SSPNetworkHelper.isBlocked(errorCode))
    }

    override fun onImpression() {}

    override fun onClicked() {}
}
