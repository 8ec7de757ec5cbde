/*
 * Fills a banner slot with an AdPopcorn SSP native ad and hands the native ad view itself to the
 * waterfall as the banner. requestLoad starts the SDK if needed, sets placement and key, registers
 * itself as listener and loads; no view binders are set here. onDestroy detaches the listener
 * before destroying the ad, so no callback follows it.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader

import android.content.Context
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize

/**
 * Loads one AdPopcorn SSP native ad shown in the banner's place. The SSP's error 9999 means the
 * network blocked the request.
 */
internal class BannerNativeLoader(
    private val context: Context,
    private val placementAppKey: String,
    private val placementId: String,
    override val bannerUnitSize: BannerUnitSize,
    private val callback: BannerLoaderCallback
) : BannerLoaderBase(), INativeAdEventCallbackListener {

    override val loaderName: String = "BannerNativeLoader"

    private var nativeAd: AdPopcornSSPNativeAd? = null

    override fun requestLoad() {
        AdsviseSettings.pixel.info(null, loaderName) { "requestLoad { placementId: $placementId }" }
        if (!AdPopcornSSP.isInitialized(context)) AdPopcornSSP.init(context)
        nativeAd = AdPopcornSSPNativeAd(context).apply {
            setPlacementId(placementId)
            setPlacementAppKey(placementAppKey)
            setNativeAdEventCallbackListener(this@BannerNativeLoader)
            loadAd()
        }
    }

    /**
     * Gives -1, read as UNKNOWN, while no native ad exists.
     */
    override fun getNetworkUnitNum(): Int = nativeAd?.currentNetwork ?: -1

    override fun onDestroy() {
        nativeAd?.setNativeAdEventCallbackListener(null)
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * The native ad has no pause or resume step here.
     */
    override fun onPause() {}

    override fun onResume() {}

    override fun onNativeAdLoadSuccess() {
        val view = nativeAd
        if (view != null) {
            callback.onLoaded(view, getNetworkUnit())
        } else {
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL, getNetworkUnit()))
        }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
        // Error 9999 becomes BLOCKED with isBlocked set; other codes keep the SSP's code and
        // message, and a null code becomes NOT_EXISTS_AD.
        if (errorCode?.errorCode == 9999) {
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, getNetworkUnit()))
        } else {
            callback.onFailed(AdsviserErrorUnit.of(errorCode, getNetworkUnit()))
        }
    }

    /**
     * Impressions are not passed on, because BannerLoaderCallback has no such event.
     */
    override fun onImpression() {}

    /**
     * Clicks go straight on to the waterfall.
     */
    override fun onClicked() {
        callback.onClicked()
    }
}
