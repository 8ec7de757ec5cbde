/*
 * Loads a fixed-size AdPopcorn SSP banner through an Rx Single and later places it into a caller's
 * layout. load creates the ad and leaves storing it in bannerAd to IgaworksBannerLoadListener, so
 * bind only works after a load has succeeded. bind hides everything in the container except the
 * media container chain, moves the ad there and then replaces the load listener with one that
 * forwards later events to the binder's listener. onPause, onResume and onDestroy pass lifecycle
 * calls to the stored ad.
 */
package com.zenvitec.adnadloader.igaworks

import android.annotation.SuppressLint
import android.content.Context
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.constraintlayout.widget.ConstraintLayout
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.igaworks.ssp.AdPopcornSSP
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import io.reactivex.Single

class IgaworksBannerProvider(val adnAdLoadData: AdnAdLoadData) : SdkBannerProvider {
    /**
     * Set by the load listener on success and cleared on failure or destroy; bind reads it to
     * decide whether there is anything to show.
     */
    var bannerAd: AdPopcornSSPBannerAd? = null

    override fun load(context: Context): Single<View> {
        return Single.create { emitter ->
            if (!AdPopcornSSP.isInitialized(context)) {
                AdPopcornSSP.init(context)
            }
            // A new ad object is created on each subscription, so each call to load gives a
            // separate request.
            val bannerAd = AdPopcornSSPBannerAd(context)
            bannerAd.setPlacementId(adnAdLoadData.placementId)
            bannerAd.setAdSize(AdSize.BANNER_300x250)
            bannerAd.setRefreshTime(30)
            bannerAd.loadAd()
            // The Single emits only through this listener, either with the ad as its View or with
            // an IgaworksException.
            bannerAd.setBannerEventCallbackListener(IgaworksBannerLoadListener(this, bannerAd, emitter))
        }
    }

    /**
     * Recursively sets every descendant to GONE, but not the group itself, so a later pass can
     * make only the needed branch visible again.
     */
    private fun hideChildren(viewGroup: ViewGroup) {
        val count = viewGroup.childCount
        if (count > 0) {
            for (i in 0 until count) {
                val child = viewGroup.getChildAt(i)
                child.visibility = View.GONE
                if (child is ViewGroup) {
                    hideChildren(child)
                }
            }
        }
    }

    @SuppressLint("CheckResult")
    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        val ad = this.bannerAd
        // Fails through the binder's listener, not by throwing, when no ad is stored or the SDK
        // reports it as not displayed.
        if (ad == null || !ad.isDisplayed) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }
        hideChildren(viewBinder.containerView)
        // Make the media container and all of its ancestors visible again
        var view: View? = viewBinder.mediaViewContainer
        // For a chain container > frame > media, all three become VISIBLE again after hideChildren
        // while their siblings stay GONE; the walk goes on above the container until a parent is
        // not a View.
        while (view != null) {
            view.visibility = View.VISIBLE
            view = view.parent as? View
        }
        (ad.parent as? ViewGroup)?.removeView(ad)
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(ad)
        // addView turns the ad's layout params into the container's own type, which lets the casts
        // below hold for these two container kinds.
        if (viewBinder.mediaViewContainer is FrameLayout) {
            val layoutParams = ad.layoutParams as FrameLayout.LayoutParams
            layoutParams.gravity = Gravity.CENTER
            ad.layoutParams = layoutParams
        } else if (viewBinder.mediaViewContainer is ConstraintLayout) {
            val layoutParams = ad.layoutParams as ConstraintLayout.LayoutParams
            layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            layoutParams.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID
            ad.layoutParams = layoutParams
        }
        // This first onAdLoaded reports the ad stored by load; the listener set below reports any
        // later receive.
        viewBinder.bannerAdEventListener?.onAdLoaded()
        // Replaces IgaworksBannerLoadListener, whose emitter has already completed, so later
        // receives, failures and clicks go to the binder's listener.
        bannerAd?.setBannerEventCallbackListener(object : IBannerEventCallbackListener {
            override fun OnBannerAdReceiveSuccess() {
                viewBinder.bannerAdEventListener?.onAdLoaded()
            }

            override fun OnBannerAdReceiveFailed(errorCode: SSPErrorCode?) {
                ad.stopAd()
                // This clears the provider's property, so a later bind reports "No fill" until
                // load runs again.
                bannerAd = null
                viewBinder.bannerAdEventListener?.onAdFailed(IgaworksException(errorCode?.errorMessage))
            }

            override fun OnBannerAdClicked() {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }
        })
    }

    /**
     * Stopping and dropping the ad makes any later bind fail until a new load.
     */
    override fun onDestroy() {
        bannerAd?.stopAd()
        bannerAd = null
    }

    override fun onPause() {
        bannerAd?.onPause()
    }

    override fun onResume() {
        bannerAd?.onResume()
    }

    companion object
}
