/*
 * Loads one native ad through AdPopcorn SSP and relays its results to NativeLoaderCallback.
 * makeNativeAd picks the ad view: the host's AdPopcorn layout when one is given, or a bare SSP
 * view otherwise. It then attaches whichever AdPopcorn, Pangle and Facebook view binders exist.
 * requestLoad sets placement and key, registers this loader as listener and loads last. The
 * nativeAd field is the view passed to onLoaded and the source of the network number; onDestroy
 * detaches the listener before destroying it.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.loader

import android.content.Context
import android.view.LayoutInflater
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeViewBuilder

/**
 * Loads one native ad through AdPopcorn SSP into the host's layouts: the AdPopcorn layout holds
 * the ad view, and the Pangle and Facebook layouts are handed to the SSP for those networks. The
 * SSP's error 9999 means the network blocked the request.
 */
class NativeLoader(
    private val context: Context,
    private val placementAppKey: String,
    private val placementId: String,
    private val nativeViewBuilder: NativeViewBuilder,
    private val callback: NativeLoaderCallback
) : INativeAdEventCallbackListener {

    private val sourceName = "NativeLoader"
    private var nativeAd: AdPopcornSSPNativeAd? = null

    /**
     * Builds the SSP ad view and binds the host layouts; binders that are null are skipped
     * entirely.
     */
    private fun makeNativeAd(): AdPopcornSSPNativeAd {
        val adPopcorn = nativeViewBuilder.adPopcornNativeViewBinder
        val ad = adPopcorn?.let {
            // The layout is inflated without a parent; if nativeAdViewId is not found in it, a new
            // SSP view is made instead.
            LayoutInflater.from(context).inflate(it.nativeAdLayoutId, null).findViewById<AdPopcornSSPNativeAd?>(it.nativeAdViewId)
        } ?: AdPopcornSSPNativeAd(context)
        adPopcorn?.let {
            // Each optional child id is set only when it is non-null, so missing parts stay
            // unbound; the body id goes to the SSP's description slot.
            ad.setAdPopcornSSPViewBinder(AdPopcornSSPViewBinder.Builder(it.nativeAdViewId).apply {
                it.titleViewId?.let { id -> titleViewId(id) }
                it.bodyViewId?.let { id -> descViewId(id) }
                it.callToActionViewId?.let { id -> callToActionId(id) }
                it.iconViewId?.let { id -> iconImageViewId(id) }
                it.mediaViewId?.let { id -> mainImageViewId(id) }
            }.build())
        }
        nativeViewBuilder.pangleNativeViewBinder?.let {
            // Pangle and Facebook also get the layout id, so the SSP can inflate it for them.
            // Their slot names differ; for example, call to action maps to Pangle's creative
            // button.
            ad.setPangleViewBinder(PangleViewBinder.Builder(it.nativeAdViewId, it.nativeAdLayoutId).apply {
                it.titleViewId?.let { id -> titleViewId(id) }
                it.bodyViewId?.let { id -> descriptionViewId(id) }
                it.callToActionViewId?.let { id -> creativeButtonViewId(id) }
                it.iconViewId?.let { id -> iconViewId(id) }
                it.mediaViewId?.let { id -> mediaViewId(id) }
            }.build())
        }
        nativeViewBuilder.facebookNativeViewBinder?.let {
            ad.setFacebookAudienceViewBinder(FacebookViewBinder.Builder(it.nativeAdViewId, it.nativeAdLayoutId).apply {
                it.titleViewId?.let { id -> titleViewId(id) }
                it.bodyViewId?.let { id -> adBodyViewId(id) }
                it.callToActionViewId?.let { id -> callToActionId(id) }
                it.iconViewId?.let { id -> adIconViewId(id) }
                it.mediaViewId?.let { id -> mediaViewId(id) }
            }.build())
        }
        return ad
    }

    fun requestLoad() {
        AdsviseSettings.pixel.info(source = sourceName, messenger = { "requestLoad { placementId: $placementId }" })
        // Starts the SDK on first use; the listener is set before loadAd so the result has
        // somewhere to go.
        if (!AdPopcornSSP.isInitialized(context)) AdPopcornSSP.init(context)
        nativeAd = makeNativeAd().apply {
            setPlacementId(placementId)
            setPlacementAppKey(placementAppKey)
            setNativeAdEventCallbackListener(this@NativeLoader)
            loadAd()
        }
    }

    /**
     * Read fresh on each use; gives -1, and so UNKNOWN, when no ad exists.
     */
    private val networkUnit: AdsviserNetworkUnit
        get() = AdsviserNetworkUnit.from(nativeAd?.currentNetwork ?: -1)

    fun onDestroy() {
        nativeAd?.setNativeAdEventCallbackListener(null)
        nativeAd?.destroy()
        nativeAd = null
    }

    /**
     * Pause and resume do nothing for the native ad.
     */
    fun onPause() {}

    fun onResume() {}

    override fun onNativeAdLoadSuccess() {
        val ad = nativeAd
        if (ad != null) {
            callback.onLoaded(ad, networkUnit)
        } else {
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL, networkUnit))
        }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
        // Error 9999 becomes BLOCKED with isBlocked set; other codes keep the SSP's code and
        // message, and a null code becomes NOT_EXISTS_AD.
        if (errorCode?.errorCode == 9999) {
            callback.onFailed(AdsviserErrorUnit.of(AdsviserErrorUnit.BLOCKED, networkUnit))
        } else {
            callback.onFailed(AdsviserErrorUnit.of(errorCode, networkUnit))
        }
    }

    /**
     * Impressions are forwarded here, unlike in the native loader that fills banner slots.
     */
    override fun onImpression() {
        callback.onImpression()
    }

    override fun onClicked() {
        callback.onClicked()
    }
}
