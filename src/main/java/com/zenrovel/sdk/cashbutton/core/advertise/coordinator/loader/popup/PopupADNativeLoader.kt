/*
 * Wraps an AdPopcorn SSP native ad for a popup slot and turns its load events into calls on an
 * IPopupADCallback. The constructor inflates the popup layout, takes the native ad view from it,
 * binds view ids for the SDK's own ads and for the Facebook and Pangle mediated networks, and
 * registers itself as the event listener. requestAD then starts the load, and the SDK answers
 * through the listener overrides, which notify the callback and log. After release the ad
 * reference is null, so later requests fail at once and late events only log an error.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import android.view.LayoutInflater

import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.FacebookViewBinder
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener

import java.lang.ref.WeakReference

/**
 * Serves as both the loader the coordinator drives and the listener the native ad reports to, so
 * one instance owns one ad view from construction until release.
 */
internal class PopupADNativeLoader(
    private val context: Context,
    private val placementID: String,
    private val callback: IPopupADCallback
) : AdvertiseLoader, INativeAdEventCallbackListener {

    companion object {
        const val NAME = "PopupADNativeLoader"
    }

    /**
     * Used only to get the inflater during init; release clears it together with the ad.
     */
    private val weakContext = WeakReference(context)

    /**
     * Null if the inflated layout has no igawNativeAd view, and set to null again by release;
     * every method below checks it before use.
     */
    private var nativeAD: AdPopcornSSPNativeAd? = null

    init {
        val adView = LayoutInflater.from(weakContext.get())
            .inflate(R.layout.avtcb_ly_component_ad_popup_native, null)

        nativeAD = adView.findViewById(R.id.igawNativeAd)
        nativeAD?.let { nativeAD ->
            nativeAD.apply {
                // Maps the SDK's own native creative onto the views inside ly_native_ad_view,
                // which belongs to the popup layout inflated above.
                setAdPopcornSSPViewBinder(
                    AdPopcornSSPViewBinder.Builder(R.id.ly_native_ad_view)
                        .mainImageViewId(R.id.iv_native_ad_content)
                        .iconImageViewId(R.id.iv_native_ad_icon)
                        .titleViewId(R.id.tv_native_ad_title)
                        .descViewId(R.id.tv_native_ad_description)
                        .callToActionId(R.id.tv_native_ad_cta)
                        .build()
                )
                // Pairs a container id with a separate layout resource and names the child views
                // used for Facebook Audience Network creatives, including the AdChoices container
                // and media view.
                setFacebookAudienceViewBinder(
                    FacebookViewBinder.Builder(R.id.avt_fan_native_popup_ad_view, R.layout.avtcb_ly_component_ad_popup_fan_native)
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
                // Same pairing of container id and layout resource for Pangle creatives, with
                // title, text, icon, main image and call-to-action views.
                setPangleViewBinder(
                    PangleViewBinder.Builder(R.id.avt_pangle_native_ad_view, R.layout.avtcb_ly_component_ad_pangle_ad_popup_native)
                        .titleViewId(R.id.avt_papn_pangle_native_title)
                        .descriptionViewId(R.id.avt_papn_pangle_native_text)
                        .iconViewId(R.id.avt_papn_pangle_native_icon_image)
                        .mediaViewId(R.id.avt_papn_pangle_native_main_image)
                        .creativeButtonViewId(R.id.avt_papn_pangle_native_cta)
                        .build()
                )

                setPlacementId(placementID)
                setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
                // Placement id, app key and listener are all set here, so requestAD only has to
                // call loadAd.
                setNativeAdEventCallbackListener(this@PopupADNativeLoader)
            }
        }
    }

    override fun onResume() {

    }

    override fun onPause() {

    }

    override fun onClicked() {
        nativeAD?.let { nativeAD ->
            LogTracer.i { "$NAME -> onClicked { networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> onClicked ->  { nativeAD is null }" }
        }
    }

    override fun onImpression() {
        nativeAD?.let { nativeAD ->
            LogTracer.i { "$NAME -> onImpression { networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> onImpression ->  { nativeAD is null }" }
        }
    }

    /**
     * The callback learns only whether SSPNetworkHelper judged the error code as blocked; the
     * code, message and network name go to the log alone.
     */
    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
        nativeAD?.let { nativeAD ->
            callback.onLoadFailed(SSPNetworkHelper.isBlocked(errorCode))
            LogTracer.e {
                buildString {
                    append(TAG)
                    append(" -> ")
                    append(NAME)
                    append(" -> onNativeAdLoadFailed { code:")
                    append(errorCode?.errorCode)
                    append(", message:")
                    append(errorCode?.errorMessage)
                    append(", networkName:")
                    append(getNetworkName())
                    append(" }")
                }
            }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> onNativeAdLoadFailed ->  { nativeAD is null }" }
        }
    }

    override fun onNativeAdLoadSuccess() {
        nativeAD?.let { nativeAD ->
            callback.onLoadSuccess(view = nativeAD, networkCode = nativeAD.currentNetwork)
            LogTracer.i {
                buildString {
                    append(TAG)
                    append(" -> ")
                    append(NAME)
                    append(" -> onNativeAdLoadSuccess -> success { networkName: ")
                    append(getNetworkName())
                    append(" }")
                }
            }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> onNativeAdLoadSuccess ->  { nativeAD is null }" }
        }
    }

    override fun release() {
        try {
            // The listener is removed first so no event reaches this loader while the view is
            // being torn down; nulling nativeAD afterwards sends any later requestAD down the
            // failure branch.
            nativeAD?.setNativeAdEventCallbackListener(null)
            nativeAD?.removeAllViews()
            nativeAD?.destroy()
            nativeAD = null

            weakContext.clear()
        } catch (ex: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> exception(${ex.message})" }
        }
    }

    override fun requestAD() {
        nativeAD?.let { nativeAD ->
            nativeAD.loadAd()
            LogTracer.i {
                buildString {
                    append(TAG)
                    append(" -> ")
                    append(NAME)
                    append(" -> requestAD -> success { networkName: ")
                    append(getNetworkName())
                    append(" }")
                }
            }
        } ?: run {
            // With no ad view nothing was requested, so the failure is reported as not blocked.
            callback.onLoadFailed(blocked = false)
            LogTracer.i { "$TAG -> $NAME -> requestAD -> fail { loader: null, networkName: ${getNetworkName()} }" }
        }
    }

    /**
     * Falls back to 0 when there is no ad, for example after release, and whatever
     * ADNetworkType.from returns for 0 is what the log shows.
     */
    private fun getNetworkName() = ADNetworkType.from(value = nativeAD?.currentNetwork ?: 0).name

}
