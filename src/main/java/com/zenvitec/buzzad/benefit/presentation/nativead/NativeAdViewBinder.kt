/*
 * Connects a native ad to a set of views. A builder collects the required ad view and media view,
 * plus optional CTA, title, description, icon, sponsored layout and extra clickable views. bind
 * fills these from the ad, tells the ad view which views are clickable, and attaches an event
 * listener that rebinds the CTA. unbind detaches the ad, the clickable views and that listener.
 * Only the latest bound ad and listener are remembered, so unbind undoes the most recent bind.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.os.Handler
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.BuzzImageLoader
import com.zenvitec.buzzad.benefit.presentation.media.CtaPresenter
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.imageloader.imageLoaderOptions

class NativeAdViewBinder private constructor(
    private val nativeAdView: NativeAdView,
    private val mediaView: MediaView,
    private val ctaView: CtaView?,
    private val titleTextView: TextView?,
    private val descriptionTextView: TextView?,
    private val iconImageView: ImageView?,
    private val sponsoredLayout: ViewGroup?,
    private val clickableViews: List<View>?,
) {
    /**
     * Set at the end of bind and cleared by unbind; both must be non-null for unbind to remove the
     * listener.
     */
    private var currentNativeAd: NativeAd? = null
    private var currentListener: NativeAdEventListener? = null

    data class Builder(
        val nativeAdView: NativeAdView,
        val mediaView: MediaView,
    ) {
        private var ctaView: CtaView? = null
        private var titleTextView: TextView? = null
        private var descriptionTextView: TextView? = null
        private var iconImageView: ImageView? = null
        private var sponsoredLayout: ViewGroup? = null
        /**
         * Kept in the order of the addClickableView calls and appended after the CTA, media and
         * sponsored views.
         */
        private val clickableViews: MutableList<View> = mutableListOf()

        fun ctaView(ctaView: CtaView?) = apply { this.ctaView = ctaView }

        fun titleTextView(titleTextView: TextView?) = apply { this.titleTextView = titleTextView }

        fun descriptionTextView(descriptionTextView: TextView?) = apply { this.descriptionTextView = descriptionTextView }

        fun iconImageView(iconImageView: ImageView?) = apply { this.iconImageView = iconImageView }

        fun sponsoredLayout(adChoiceLayout: ViewGroup?) = apply { this.sponsoredLayout = adChoiceLayout }

        fun addClickableView(view: View) = apply { clickableViews.add(view) }

        fun build() =
            NativeAdViewBinder(
                nativeAdView,
                mediaView,
                ctaView,
                titleTextView,
                descriptionTextView,
                iconImageView,
                sponsoredLayout,
                clickableViews,
            )
    }

    fun bind(nativeAd: NativeAd) {
        val ad = nativeAd.ad
        val type = ad.creative?.type

        mediaView.setCreative(ad.creative)

        val ctaPresenter = ctaView?.let { CtaPresenter(it) }
        // CTA binding is queued on the CTA view instead of running now, and is skipped when no CTA
        // view was given.
        ctaView?.post { ctaPresenter?.bind(nativeAd) }

        // The list is nullable so that absent optional views can be added freely and then dropped
        // by filterNotNull before the hand-off.
        val clickableViews =
            mutableListOf<View?>(
                ctaView,
                mediaView,
                sponsoredLayout,
            )
        clickableViews.addAll(
            this.clickableViews.orEmpty(),
        )

        // Image-only creatives hide the title, icon and description and leave them out of the
        // clickable set; any other type, or a missing one, shows and fills them.
        if (Creative.Type.IMAGE == type) {
            titleTextView?.visibility = View.GONE
            iconImageView?.visibility = View.GONE
            descriptionTextView?.visibility = View.GONE
        } else {
            titleTextView?.visibility = View.VISIBLE
            iconImageView?.visibility = View.VISIBLE
            descriptionTextView?.visibility = View.VISIBLE

            titleTextView?.text = ad.title
            descriptionTextView?.text = ad.description
            iconImageView?.let {
                BuzzImageLoader(it.context).displayImage(
                    ad.iconUrl,
                    it,
                    imageLoaderOptions {
                        // The icon stays invisible while loading and is removed from layout if the
                        // load fails.
                        addListener(ImageVisibilityListener(it))
                    },
                )
            }

            clickableViews.add(titleTextView)
            clickableViews.add(iconImageView)
            clickableViews.add(descriptionTextView)
        }

        nativeAdView.setMediaView(mediaView)
        nativeAdView.setClickableViews(clickableViews.filterNotNull())
        nativeAdView.setNativeAd(nativeAd)

        val listener =
            object : NativeAdEventListener {
                override fun onImpressed(nativeAd: NativeAd) {
                }

                // Each click rebinds the CTA presenter with the same ad.
                override fun onClicked(nativeAd: NativeAd) {
                    ctaPresenter?.bind(nativeAd)
                }

                // After participation the CTA is rebound once more a second later, and the
                // listener removes itself, so later clicks no longer rebind it.
                override fun onParticipated(nativeAd: NativeAd) {
                    Handler().postDelayed(
                        {
                            ctaPresenter?.bind(nativeAd)
                        },
                        1_000,
                    )
                    nativeAd.removeNativeAdEventListener(this)
                }

                override fun onRewardRequested(nativeAd: NativeAd) {
                }

                override fun onRewarded(
                    nativeAd: NativeAd,
                    nativeAdRewardResult: RewardResult,
                ) {
                }
            }
        nativeAd.addNativeAdEventListener(listener)
        currentNativeAd = nativeAd
        currentListener = listener
    }

    /**
     * The view is always cleared, even when nothing was bound; the listener is removed and the
     * fields reset only after a completed bind.
     */
    fun unbind() {
        nativeAdView.setNativeAd(null)
        nativeAdView.clearClickableViews()
        val nativeAd = currentNativeAd ?: return
        val listener = currentListener ?: return
        nativeAd.removeNativeAdEventListener(listener)
        currentNativeAd = null
        currentListener = null
    }
}
