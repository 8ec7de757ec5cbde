/*
 * Loads an AdPopcorn SSP native ad through an Rx Single and copies its assets into a caller's own
 * banner views. load inflates the SDK's ad layout, maps its view ids and starts the request;
 * IgaworksNativeLoadListener then stores the ad and its main image view here. bind adds the ad
 * view to the container, copies title, description, call to action and icon into the binder's
 * views, hides the SDK's copies and moves the main image into the media container. After bind, the
 * ad's listener forwards later loads, failures and clicks to the binder's listener.
 */
package com.zenvitec.adnadloader.igaworks

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.lib.BuzzLog
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import io.reactivex.Single

internal class IgaworksNativeBannerProvider(
    private val adnAdLoadData: AdnAdLoadData
) : SdkBannerProvider {

    /**
     * Both fields are filled by IgaworksNativeLoadListener on success and read by bind; imageView
     * is the SDK layout's main image view.
     */
    var nativeAd: AdPopcornSSPNativeAd? = null
    var imageView: ImageView? = null

    override fun load(context: Context): Single<View> {
        return Single.create { emitter ->
            AdPopcornSSP.init(context)
            val view = LayoutInflater.from(context)
                .inflate(R.layout.view_adpopcorn_ssp_native_banner, FrameLayout(context), false) as AdPopcornSSPNativeAd
            view.setPlacementId(adnAdLoadData.placementId)
            // The SDK fills these views from the ad data, and bind later reads the filled values
            // back from the same ids.
            val binderBuilder = AdPopcornSSPViewBinder.Builder(R.id.igawNativeAdView)
            binderBuilder.titleViewId(R.id.igawNativeAdTitle)
                .iconImageViewId(R.id.igawNativeAdIcon)
                .mainImageViewId(R.id.igawNativeAdMainImage)
                .descViewId(R.id.igawNativeAdDescription)
                .callToActionId(R.id.igawNativeAdCtaPlaceholder)
            view.setAdPopcornSSPViewBinder(binderBuilder.build())
            // The listener is set before loadAd, so the SDK result can reach the emitter.
            view.setNativeAdEventCallbackListener(IgaworksNativeLoadListener(emitter, this, view, view))
            view.loadAd()
        }
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        val nativeAd = nativeAd
        if (nativeAd == null) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("Ad not available"))
            return;
        }
        val parent = viewBinder.containerView
        // Remove native ad views left in the container by an earlier bind
        val previousChild = arrayListOf<View>()
        for (i in 0 until parent.childCount) {
            if (parent.getChildAt(i) is AdPopcornSSPNativeAd) {
                previousChild.add(parent.getChildAt(i))
            }
        }
        previousChild.forEach { parent.removeView(it) }
        (nativeAd.parent as? ViewGroup)?.removeView(nativeAd)
        // Index 0 places the ad view first in the container, before the binder's own views.
        viewBinder.containerView.addView(nativeAd, 0)

        // For each asset, a missing SDK view hides the binder's view; otherwise its content is
        // copied, the binder's view and its ancestors are made visible and the SDK view is hidden
        // so the content does not show twice.
        val title = nativeAd.findViewById<TextView?>(R.id.igawNativeAdTitle)
        if (title == null) {
            viewBinder.titleTextView?.visibility = View.GONE
        } else {
            viewBinder.titleTextView?.text = title.text
            makeVisibleUpward(viewBinder.titleTextView)
            title.visibility = View.GONE
        }

        val description = nativeAd.findViewById<TextView?>(R.id.igawNativeAdDescription)
        if (description == null) {
            viewBinder.bodyTextView?.visibility = View.GONE
        } else {
            viewBinder.bodyTextView?.text = description.text
            makeVisibleUpward(viewBinder.bodyTextView)
            description.visibility = View.GONE
        }

        val cta = nativeAd.findViewById<TextView?>(R.id.igawNativeAdCtaPlaceholder)
        if (cta == null) {
            viewBinder.ctaView?.visibility = View.GONE
        } else {
            viewBinder.ctaView?.text = cta.text
            makeVisibleUpward(viewBinder.ctaView)
            cta.visibility = View.GONE
        }

        val icon = nativeAd.findViewById<ImageView?>(R.id.igawNativeAdIcon)
        if (icon == null) {
            viewBinder.iconView?.visibility = View.GONE
        } else {
            viewBinder.iconView?.setImageDrawable(icon.drawable)
            makeVisibleUpward(viewBinder.iconView)
            icon.visibility = View.GONE
        }

        // Unlike the text assets, the main image view itself is moved into the media container
        // rather than copied.
        val mediaView = imageView
        if (mediaView == null) {
            viewBinder.mediaViewContainer.visibility = View.GONE
        } else {
            (mediaView.parent as? ViewGroup)?.removeView(mediaView)
            val container = viewBinder.mediaViewContainer
            container.removeAllViews()
            container.addView(mediaView)
            makeVisibleUpward(imageView)
        }

        viewBinder.bannerAdEventListener?.onAdLoaded()
        // Replaces IgaworksNativeLoadListener, whose emitter has already finished, so later SDK
        // events go to the binder's listener.
        nativeAd.setNativeAdEventCallbackListener(object : INativeAdEventCallbackListener {
            override fun onNativeAdLoadSuccess() {
                viewBinder.bannerAdEventListener?.onAdLoaded()
            }

            override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
                // Clearing the ad makes a later bind report "Ad not available" until load succeeds
                // again.
                this@IgaworksNativeBannerProvider.nativeAd = null
                viewBinder.bannerAdEventListener?.onAdFailed(IgaworksException(errorCode?.errorMessage))
            }

            override fun onImpression() {
                BuzzLog.i("IgaworksNativeBannerProvider", "Ad Impressed")
            }

            override fun onClicked() {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }
        })
    }

    /**
     * Resume and pause are not passed to the native ad.
     */
    override fun onResume() {
    }

    override fun onPause() {
    }

    /**
     * Destroys the ad and drops both references, so bind fails until the next successful load.
     */
    override fun onDestroy() {
        nativeAd?.destroy()
        nativeAd = null
        imageView = null
    }

    companion object {
        /**
         * Sets the view and each ancestor to VISIBLE, stopping at the first parent that is not a
         * View; null does nothing.
         */
        fun makeVisibleUpward(view: View?) {
            var v: View? = view
            while (v != null) {
                v.visibility = View.VISIBLE
                v = v.parent as? View
            }
        }
    }
}
