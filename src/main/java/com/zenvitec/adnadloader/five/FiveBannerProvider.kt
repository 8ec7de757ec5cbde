/*
 * Loads a Five custom-layout banner and later attaches it to a view hierarchy the caller supplies.
 * load initializes the Five SDK if needed, then returns a Single that creates a layout for the
 * placement and completes through FiveBannerLoadListener. On success that listener stores the
 * layout in adLayout. bind must follow a successful load: it hides the container's other views,
 * reveals the media container, inserts the layout and swaps in a listener that forwards errors and
 * clicks. onDestroy clears the stored layout.
 */
package com.zenvitec.adnadloader.five

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.five_corp.ad.FiveAd
import com.five_corp.ad.FiveAdConfig
import com.five_corp.ad.FiveAdCustomLayout
import com.five_corp.ad.FiveAdFormat
import com.five_corp.ad.FiveAdInterface
import com.five_corp.ad.FiveAdListener
import io.reactivex.Single
import io.reactivex.SingleEmitter
import java.util.EnumSet

class FiveBannerProvider(
    private val adnAdLoadData: AdnAdLoadData,
) : SdkBannerProvider {

    /**
     * Shared with FiveBannerLoadListener. It is null before a load, after a load error and after
     * onDestroy, and bind then reports failure.
     */
    internal var adLayout: FiveAdCustomLayout? = null

    override fun load(context: Context): Single<View> {
        // Initialization uses the publisher id of whichever provider first finds the SDK
        // uninitialized.
        if (!FiveAd.isInitialized()) {
            initializeSdk(context)
        }

        // Single.create is cold, so the ad load starts only on subscription and runs again for
        // each new subscriber.
        return Single.create { emitter ->
            loadAdLayout(context, this, emitter)
        }
    }

    override fun onPause() {
        // Do nothing
    }

    override fun onResume() {
        // Do nothing
    }

    override fun onDestroy() {
        adLayout = null
    }

    private fun initializeSdk(context: Context) {
        val fiveAdConfig = FiveAdConfig(adnAdLoadData.publisherId).apply {
            // Only the custom layout format is enabled, matching the FiveAdCustomLayout used for
            // loading.
            formats = EnumSet.of(FiveAdFormat.CUSTOM_LAYOUT)
            isTest = false
        }
        FiveAd.initialize(context, fiveAdConfig)
    }

    override fun bind(
        context: Context,
        viewBinder: AdnBannerViewBinder
    ) {
        // Copied to a local so that the null check still holds, because the property is mutable.
        val adLayout = adLayout
        if (adLayout == null) {
            viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("No fill"))
            return
        }
        // Hide the container's existing child views, then make the media container and its parents visible
        (viewBinder.containerView).hideChildViews()
        // Walks from the media container up through its ancestors, making each one VISIBLE so the
        // branch holding the ad is revealed again after the hide above. The walk stops at the
        // first parent that is not a View.
        var nextView: View? = viewBinder.mediaViewContainer
        while (nextView != null) {
            nextView.visibility = View.VISIBLE
            nextView = nextView.parent as? View
        }

        // Attached immediately because the layout is already loaded. The listener below attaches
        // it again on any later onFiveAdLoad.
        attachView(adLayout, viewBinder)

        // Replaces the load listener, so the original Single emitter gets no further callbacks
        // after bind.
        adLayout.listener = object : FiveAdListener {
            override fun onFiveAdLoad(fiveAdInterface: FiveAdInterface) {
                attachView(adLayout, viewBinder)
            }

            override fun onFiveAdError(
                fiveAdInterface: FiveAdInterface,
                errorCode: FiveAdListener.ErrorCode
            ) {
                // Clearing the field makes a later bind report failure instead of reattaching the
                // failed layout.
                this@FiveBannerProvider.adLayout = null
                viewBinder.bannerAdEventListener?.onAdFailed(IllegalStateException("FiveBannerProvider ${errorCode.name}"))
            }

            override fun onFiveAdReplay(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdStall(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdRecover(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdImpressionImage(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdViewThrough(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdClose(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdPause(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdResume(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdStart(fiveAdInterface: FiveAdInterface) {
            }

            override fun onFiveAdClick(fiveAdInterface: FiveAdInterface) {
                viewBinder.bannerAdEventListener?.onAdClicked()
            }

        }
    }

    /**
     * Removes the layout from any earlier parent first, because a View can have only one parent
     * and addView would otherwise throw. onAdLoaded fires on every attach, including a re-attach
     * after a reload.
     */
    private fun attachView(adLayout: FiveAdCustomLayout, viewBinder: AdnBannerViewBinder) {
        (adLayout.parent as? ViewGroup)?.removeView(adLayout)
        viewBinder.mediaViewContainer.removeAllViews()
        viewBinder.mediaViewContainer.addView(adLayout)
        viewBinder.bannerAdEventListener?.onAdLoaded()
    }

    /**
     * Sets every descendant to GONE recursively, not just the direct children.
     */
    private fun ViewGroup.hideChildViews() {
        val childCount = this.childCount
        if (childCount <= 0) {
            return
        }
        repeat(childCount) { index ->
            val child = getChildAt(index)
            child.visibility = View.GONE
            if (child is ViewGroup) {
                child.hideChildViews()
            }
        }
    }

    companion object {
        /**
         * Creates a fresh layout for each load. The listener receives both the provider and the
         * layout so it can store the layout on success.
         */
        private fun loadAdLayout(
            context: Context,
            provider: FiveBannerProvider,
            emitter: SingleEmitter<View>
        ) {
            FiveAdCustomLayout(
                context,
                provider.adnAdLoadData.placementId
            ).apply{
                // Assigned before loadAdAsync so the load callback can reach the emitter.
                listener = FiveBannerLoadListener(provider, this, emitter)
            }.loadAdAsync()
        }
    }
}
