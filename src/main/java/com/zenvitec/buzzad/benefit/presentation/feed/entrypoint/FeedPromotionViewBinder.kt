/*
 * Holds the target views of a promotion slot and creates a FeedPromotionView on bind, tearing it
 * down on unbind. Instances come only from the nested Builder, which takes the two required views
 * and collects the optional ones. bind clears the media view's creative and constructs a new
 * FeedPromotionView, whose constructor does all wiring and rendering. unbind clears that view and
 * drops the reference to it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView

class FeedPromotionViewBinder private constructor(
    private val nativeAdView: NativeAdView,
    private val mediaView: MediaView,
    private val ctaView: CtaView?,
    private val titleTextView: TextView?,
    private val descriptionTextView: TextView?,
    private val iconImageView: ImageView?,
    private val sponsoredLayout: ViewGroup?,
    private val customClickableViews: List<View>,
) {
    private var promotionView: FeedPromotionView? = null

    /**
     * A second bind without an unbind between them replaces the reference without calling clear()
     * on the earlier FeedPromotionView.
     */
    fun bind(feedPromotion: FeedPromotion) {
        // Clears any leftover creative before the new promotion view sets its drawable.
        mediaView.setCreative(null)

        promotionView = FeedPromotionView(
            feedPromotion,
            nativeAdView,
            mediaView,
            ctaView,
            titleTextView,
            descriptionTextView,
            iconImageView,
            sponsoredLayout,
            customClickableViews,
        )
    }

    fun unbind() {
        // Detaches the root's listener directly before clear() detaches the listeners from every
        // tracked view.
        nativeAdView.setOnClickListener(null)

        promotionView?.clear()
        promotionView = null
    }

    /**
     * Because it is a data class, equality and copy cover only the two required views; the
     * optional settings live in private body fields.
     */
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
         * build passes this same list without copying it, so views added after build still reach
         * every later bind.
         */
        private val clickableViews: MutableList<View> = mutableListOf()

        fun ctaView(ctaView: CtaView?) = apply { this.ctaView = ctaView }
        fun titleTextView(titleTextView: TextView?) = apply { this.titleTextView = titleTextView }
        fun descriptionTextView(descriptionTextView: TextView?) =
            apply { this.descriptionTextView = descriptionTextView }

        fun iconImageView(iconImageView: ImageView?) = apply { this.iconImageView = iconImageView }
        /**
         * The argument becomes the sponsored layout, which the promotion view also makes
         * clickable.
         */
        fun sponsoredLayout(adChoiceLayout: ViewGroup?): Builder =
            apply { this.sponsoredLayout = adChoiceLayout }

        fun addClickableView(view: View) = apply { this.clickableViews.add(view) }

        fun build() = FeedPromotionViewBinder(
            nativeAdView = nativeAdView,
            mediaView = mediaView,
            ctaView = ctaView,
            titleTextView = titleTextView,
            descriptionTextView = descriptionTextView,
            iconImageView = iconImageView,
            sponsoredLayout = sponsoredLayout,
            customClickableViews = clickableViews
        )
    }
}
