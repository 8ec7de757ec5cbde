/*
 * Groups the views and the listener that a banner provider fills or observes when
 * SdkBannerProvider.bind is called. The outer FrameLayout container and the media container are
 * required when the Builder is created. Every other view, the sponsored layout and the event
 * listener may be left null, and build copies whatever has been set into an immutable binder.
 */
package com.zenvitec.adnadloader

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.adnadloader.SdkBannerProvider.BannerAdEventListener

class AdnBannerViewBinder private constructor(
    val containerView: FrameLayout,
    val titleTextView: TextView?,
    val bodyTextView: TextView?,
    val iconView: ImageView?,
    val mediaViewContainer: ViewGroup,
    val ctaView: TextView?,
    val bannerAdEventListener: BannerAdEventListener?,
    val sponsoredLayout: ViewGroup?,
) {
    /**
     * Being a data class, its equality and toString use only the two required views. They do not
     * use the optional ones.
     */
    data class Builder(
        val containerView: FrameLayout,
        val mediaViewContainer: ViewGroup,
    ) {
        private var titleTextView: TextView? = null
        private var bodyTextView: TextView? = null
        private var iconView: ImageView? = null
        private var ctaView: TextView? = null
        private var bannerAdEventListener: BannerAdEventListener? = null
        private var sponsoredLayout: ViewGroup? = null

        fun setTitleTextView(titleTextView: TextView?) =
            apply { this.titleTextView = titleTextView }

        /**
         * Accepts a profile-name view but stores nothing, since this binder has no such field. It
         * returns the builder unchanged so a call chain still continues.
         */
        fun setProfileNameTextView(profileNameTextView: TextView?) = this

        fun setBodyTextView(bodyTextView: TextView?) = apply { this.bodyTextView = bodyTextView }

        fun setIconView(iconView: ImageView?) = apply { this.iconView = iconView }

        fun setCtaView(ctaView: TextView?) = apply { this.ctaView = ctaView }

        fun setSponsoredLayout(sponsoredLayout: ViewGroup?) =
            apply { this.sponsoredLayout = sponsoredLayout }

        fun setBannerAdEventListener(bannerAdEventListener: BannerAdEventListener?) =
            apply { this.bannerAdEventListener = bannerAdEventListener }

        /**
         * Every optional field that was never set is passed through as null.
         */
        fun build() = AdnBannerViewBinder(
            containerView = containerView,
            titleTextView = titleTextView,
            bodyTextView = bodyTextView,
            iconView = iconView,
            mediaViewContainer = mediaViewContainer,
            ctaView = ctaView,
            bannerAdEventListener = bannerAdEventListener,
            sponsoredLayout = sponsoredLayout
        )
    }
}
