/*
 * Loads one AdPopcorn SSP banner for a placement and relays the SSP's callbacks to the waterfall
 * through BannerLoaderCallback. requestLoad starts the SDK if needed and builds the banner view
 * with placement, size and mediation extras. It registers itself as listener and loads last. The
 * banner field is both the loaded view handed to onLoaded and the source of the current network
 * number. onDestroy detaches the listener before stopping the banner, so no result arrives
 * afterwards. Pause and resume pass through to the banner.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.loader

import android.content.Context
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize

/**
 * Loads one AdPopcorn SSP banner for a placement. The SSP's error 9999 means the network blocked
 * the request.
 */
internal class BannerLoader(
    private val context: Context,
    private val placementAppKey: String,
    private val placementId: String,
    override val bannerUnitSize: BannerUnitSize,
    private val mediationExtra: Map<String, Any>,
    private val callback: BannerLoaderCallback
) : BannerLoaderBase(), IBannerEventCallbackListener {

    override val loaderName: String = "BannerLoader"

    private var banner: AdPopcornSSPBannerAd? = null

    /**
     * DYNAMIC has no SSP size of its own and falls back to 320x50, like W320XH50.
     */
    private val adSize: AdSize
        get() = when (bannerUnitSize) {
            BannerUnitSize.W320XH100 -> AdSize.BANNER_320x100
            BannerUnitSize.W300XH250 -> AdSize.BANNER_300x250
            else -> AdSize.BANNER_320x50
        }

    override fun requestLoad() {
        AdsviseSettings.pixel.info(null, loaderName) { "requestLoad { placementId: $placementId }" }
        if (!AdPopcornSSP.isInitialized(context)) AdPopcornSSP.init(context)
        banner = AdPopcornSSPBannerAd(context).apply {
            setPlacementId(placementId)
            setPlacementAppKey(placementAppKey)
            setAdSize(adSize)
            setBannerAnimType(BannerAnimType.NONE)
            setRefreshTime(-1)
            setMediationExtras(mediationExtra)
            setBannerEventCallbackListener(this@BannerLoader)
            loadAd()
        }
    }

    /**
     * Gives -1, read as UNKNOWN, before requestLoad and after onDestroy.
     */
    override fun getNetworkUnitNum(): Int = banner?.currentNetwork ?: -1

    override fun onDestroy() {
        banner?.setBannerEventCallbackListener(null)
        banner?.stopAd()
        banner = null
    }

    override fun onPause() {
        banner?.onPause()
    }

    override fun onResume() {
        banner?.onResume()
    }

    override fun OnBannerAdReceiveSuccess() {
        val view = banner
        if (view != null) {
            // The SSP banner is itself the view that is handed on as loaded.
            callback.onLoaded(view, getNetworkUnit())
        } else {
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL, getNetworkUnit()))
        }
    }

    override fun OnBannerAdReceiveFailed(errorCode: SSPErrorCode?) {
        // SSP error 9999 becomes BLOCKED, which sets isBlocked; any other SSP code is kept with
        // its message, and a null code becomes NOT_EXISTS_AD.
        if (errorCode?.errorCode == 9999) {
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, getNetworkUnit()))
        } else {
            callback.onFailed(AdsviserErrorUnit.of(errorCode, getNetworkUnit()))
        }
    }

    override fun OnBannerAdClicked() {
        callback.onClicked()
    }
}
