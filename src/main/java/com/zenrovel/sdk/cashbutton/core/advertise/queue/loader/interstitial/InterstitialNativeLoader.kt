/*
 * Inflates a native ad layout when the loader is built, binds it to the AdPopcorn SSP view binder
 * and to separate Facebook and Pangle binders, and runs its load, show and release steps for the
 * ad queue. requestAD starts loadAd. The SDK then calls back into this listener, and those calls
 * are forwarded to IADLoaderCallback. show attaches the inflated layout over the activity's
 * content only once the ad reports loaded. The close button hides it and reports onClosed(true).
 * release tears down the ad and nulls it, so later calls take the failure branches.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.interstitial

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

internal class InterstitialNativeLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), INativeAdEventCallbackListener  {
    override val loaderType: ADLoaderType = ADLoaderType.INTERSTITIAL_NATIVE

    /**
     * Cleared in release, so a show call after release fails the null check and reports false.
     */
    private val weakContext = WeakReference(activity)

    /**
     * Inflated with no parent and no attach, so it belongs to no view tree until show adds it to
     * the content container.
     */
    private val layout: View = LayoutInflater.from(weakContext.get()).inflate(
        R.layout.avtcb_ly_component_ad_interstitial_native,
        null
    )

    private var igawNativeAd: AdPopcornSSPNativeAd? = null
    /**
     * Falls back to 0 when the ad view is null or reports no network, so the log lines can read it
     * after release.
     */
    val networkName: String get() = ADNetworkType.from(igawNativeAd?.currentNetwork ?: 0).name

    init {

        // The close button only hides the layout and does not remove it from the container;
        // onClosed always gets true here.
        layout.findViewById<View>(R.id.iv_native_ad_close).setOnClickListener {
            layout.visibility = View.GONE
            callback.onClosed(true)
        }

        // If the inflated layout has no such view, igawNativeAd stays null and no binder is set
        // up. requestAD then reports onFailed instead of loading.
        val ad = layout.findViewById<AdPopcornSSPNativeAd>(R.id.igawNativeAd)
        igawNativeAd = ad

        if (igawNativeAd != null) {

            val builder = AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                .mainImageViewId(R.id.iv_native_ad_content)
                .iconImageViewId(R.id.iv_native_ad_icon)
                .titleViewId(R.id.tv_native_ad_title)
                .descViewId(R.id.tv_native_ad_description)
                .callToActionId(R.id.tv_native_ad_cta)
            ad.setAdPopcornSSPViewBinder(builder.build())
            ad.setFacebookAudienceViewBinder(
                FacebookViewBinder.Builder(
                    R.id.fan_native_ad_view,
                    R.layout.avtcb_ly_component_ad_popup_fan_native
                )
                    .adIconViewId(R.id.fan_native_ad_icon)
                    .adChoicesLayoutId(R.id.fan_ad_choices_container)
                    .callToActionId(R.id.fan_native_ad_call_to_action)
                    .adBodyViewId(R.id.fan_native_ad_body)
                    .mediaViewId(R.id.fan_native_ad_media)
                    .sponsoredViewId(R.id.fan_native_ad_sponsored_label)
                    .titleViewId(R.id.fan_native_ad_title)
                    .socialContextId(R.id.fan_native_ad_social_context)
                    .build()
            )
            ad.setPangleViewBinder(
                PangleViewBinder.Builder(
                    R.id.avt_pangle_native_ad_view,
                    R.layout.avtcb_ly_component_ad_pangle_ad_popup_native
                )
                    .titleViewId(R.id.avt_papn_pangle_native_title)
                    .descriptionViewId(R.id.avt_papn_pangle_native_text)
                    .iconViewId(R.id.avt_papn_pangle_native_icon_image)
                    .mediaViewId(R.id.avt_papn_pangle_native_main_image)
                    .creativeButtonViewId(R.id.avt_papn_pangle_native_cta)
                    .build()
            )

            ad.placementId = placementID
            ad.placementAppKey = AppConstants.Setting.Advertise.network.igaWorks.appKey
            // Registers this loader, so the on* overrides below receive load, impression and click
            // events.
            ad.setNativeAdEventCallbackListener(this)
        }
    }

    override fun requestAD() {
        if (igawNativeAd != null) {
            igawNativeAd!!.loadAd()
            LogTracer.i { "$TAG -> InterstitialNativeLoader -> requestAD -> success { networkName: $networkName }" }
        } else {
            callback.onFailed()
            LogTracer.i { "$TAG -> InterstitialNativeLoader -> requestAD -> fail{ loader: null, networkName: $networkName }" }
        }
    }

    override fun show(action: (Boolean) -> Unit) {
        // The ad must have finished loading and the activity reference must still be set, or the
        // action receives false.
        if (igawNativeAd != null && igawNativeAd!!.isLoaded && weakContext.get() != null) {
            val container =
                (weakContext.get() as Activity).findViewById<View?>(android.R.id.content) as ViewGroup
            // Counted once before the loop removes views. For count 3, the loop runs with i = 0,
            // 1, 2 and removes the last child at i = 1 and at i = 2, leaving one child. For a
            // count of 0 or 1, nothing is removed.
            val count: Int = container.childCount
            // keep only the first child of the content view before adding the ad layout
            for (i in 0 until count) {
                if (i > 0) {
                    container.removeViewAt(container.childCount - 1)
                }
            }
            // A layout added by an earlier show sits after the first child, so the loop above
            // detaches it before it is added again.
            container.addView(layout)

            action.invoke(true)
        } else {
            action.invoke(false)
        }
    }


    /**
     * The listener is cleared before destroy so no callbacks reach this loader during teardown. If
     * destroy throws, the exception is only logged, and igawNativeAd and weakContext keep their
     * values.
     */
    override fun release() {
        try {
            if (igawNativeAd != null) {
                igawNativeAd!!.setNativeAdEventCallbackListener(null)
                igawNativeAd!!.destroy()
            }
            igawNativeAd = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> InterstitialNativeLoader -> release -> exception(${e.message})" }
        }
    }

    /**
     * Pause and resume need no handling for this ad type.
     */
    override fun onPause() {}

    override fun onResume() {}

    /**
     * A null error code is reported to the callback as 0.
     */
    override fun onNativeAdLoadFailed(code: SSPErrorCode?) {
        if (igawNativeAd != null) {
            callback.onFailed(code?.errorCode ?: 0)
            LogTracer.e { "$TAG -> InterstitialNativeLoader -> onNativeAdLoadFailed -> { pid:$placementID, code:${code?.errorCode}, message:${code?.errorMessage}, networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialNativeLoader -> onNativeAdLoadFailed { igawNativeAd is null }" }
        }
    }

    override fun onNativeAdLoadSuccess() {
        if (igawNativeAd != null) {
            callback.onLoaded()
            LogTracer.i { "$TAG -> InterstitialNativeLoader -> onNativeAdLoadSuccess { networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialNativeLoader -> onNativeAdLoadSuccess { igawNativeAd is null  }" }
        }
    }


    /**
     * Clicks are only logged and are not forwarded to the callback.
     */
    override fun onClicked() {
        if (igawNativeAd != null) {
            LogTracer.i { "$TAG -> InterstitialNativeLoader -> onClicked{ networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialNativeLoader -> onClicked { igawNativeAd is null }" }
        }
    }

    /**
     * An impression is what the queue sees as the ad opening, so it maps to onOpened rather than
     * to the show action.
     */
    override fun onImpression() {
        if (igawNativeAd != null) {
            callback.onOpened()
            LogTracer.i { "$TAG -> InterstitialNativeLoader -> onImpression { networkName: $networkName }" }
        } else {
            LogTracer.e { "$TAG -> InterstitialNativeLoader -> onImpression { igawNativeAd is null }" }
        }
    }

    companion object {
        internal const val NAME = "InterstitialNativeLoader"
    }


}
