/*
 * Loads and shows an AdFit banner in two steps. load inflates a BannerAdView, uses placementId as
 * the client id, and turns on test mode in debug builds. It returns a Single that
 * AdFitBannerAdListener settles, and on success that listener stores the view in bannerView. bind
 * needs that stored view: it hides every view under the container, re-shows the media container's
 * chain, reparents the banner and reports onAdLoaded. The lifecycle methods forward to the stored
 * banner, and onDestroy clears it so a later bind reports "No fill".
 */
package com.zenvitec.adnadloader.adfit

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.BuildConfig
import com.zenvitec.adnadloader.R
import com.zenvitec.adnadloader.SdkBannerProvider
import com.kakao.adfit.ads.ba.BannerAdView
import io.reactivex.Single
import java.io.IOException

internal class AdFitBannerProvider(val adnAdLoadData: AdnAdLoadData): SdkBannerProvider {
    var bannerView: BannerAdView? = null

    /**
     * Each subscription inflates a new view; the throwaway FrameLayout only supplies layout
     * params, since attachToRoot is false.
     */
    override fun load(context: Context): Single<View> = Single.create { emitter ->
        val loadingBannerView = LayoutInflater.from(context).inflate(
                R.layout.view_adfit_banner,
                FrameLayout(context),
                false
        ) as BannerAdView
        loadingBannerView.setAdListener(AdFitBannerAdListener(this, loadingBannerView, emitter))
        loadingBannerView.setTestMode(BuildConfig.DEBUG)
        loadingBannerView.setClientId(adnAdLoadData.placementId)
        loadingBannerView.loadAd()
    }

    override fun bind(context: Context, viewBinder: AdnBannerViewBinder) {
        // A bind before any successful load, or after onDestroy, reports failure to the optional
        // event listener instead of throwing.
        if (bannerView == null) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }

        // Everything under the container is hidden first, and the loop below then makes the media
        // path visible again.
        hideViews(viewBinder.containerView)

        // make the media view container and all of its ancestors visible
        var mediaViewContainer: View? = viewBinder.mediaViewContainer
        // The loop climbs past containerView to the view root, whose parent is not a View.
        // Example: for container > A > media, A and media are first set GONE, then media, A,
        // container and container's ancestors are set VISIBLE.
        while (mediaViewContainer != null) {
            mediaViewContainer.visibility = View.VISIBLE
            val parent = mediaViewContainer.parent
            mediaViewContainer = if (parent is View) {
                parent
            } else {
                null
            }
        }

        val bannerParent = bannerView?.let { it.parent }
        // A view can have only one parent, so a banner still attached from an earlier bind must be
        // detached first or addView throws IllegalStateException.
        if (bannerParent is ViewGroup) {
            bannerParent.removeView(bannerView)
        }

        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(bannerView)
        viewBinder.bannerAdEventListener?.onAdLoaded()
        // Set after onAdLoaded; the load-time listener was already cleared when loading succeeded.
        bannerView?.setAdListener(AdFitBannerBindListener(viewBinder, this))
    }

    override fun onResume() {
        bannerView?.resume();
    }

    override fun onPause() {
        bannerView?.pause();
    }

    override fun onDestroy() {
        bannerView?.destroy()
        bannerView = null
    }

    /**
     * Depth-first, sets every descendant of parent to GONE but leaves parent itself unchanged; the
     * count check keeps the do-while from reading child 0 of an empty group.
     */
    private fun hideViews(parent: ViewGroup) {
        val count = parent.childCount
        if (count > 0) {
            var i = 0
            do {
                val view = parent.getChildAt(i)
                view.visibility = View.GONE
                if (view is ViewGroup) {
                    hideViews(view)
                }
            } while (++i < count)
        }
    }

    /**
     * Used by AdFitBannerAdListener on failure. 202 maps to IOException, 301, 302, 501 and 601 map
     * to IllegalStateException, and any other code maps to a plain Exception. For example, 302
     * gives IllegalStateException("No Fill: 302").
     */
    internal fun getExceptionFromErrorCode(errorCode: Int): Exception {
        return when (errorCode) {
            301 -> IllegalStateException("Received invalid data type: $errorCode")
            302 -> IllegalStateException("No Fill: $errorCode")
            501 -> IllegalStateException("Failed to load ads: $errorCode")
            202 -> IOException("Failed to request ad due to network problem: $errorCode")
            601 -> IllegalStateException("Unknown error has occurred in the SDK: $errorCode")
            else -> Exception("Unknown Error: $errorCode")
        }
    }

}
