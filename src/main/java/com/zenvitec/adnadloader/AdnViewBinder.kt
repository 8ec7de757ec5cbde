/*
 * Groups the views a native ad is rendered into, together with an optional click listener. The
 * container, title view and media view are required by the Builder. The body, profile icon,
 * profile name, call-to-action group and sponsored layout are optional. Unlike the banner binder,
 * the call-to-action here is a ViewGroup, and a profile name view is really stored.
 */
package com.zenvitec.adnadloader

import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView

class AdnViewBinder private constructor(
    val containerView: ViewGroup,
    val titleTextView: TextView,
    val bodyTextView: TextView?,
    val profileIconView: ImageView?,
    val profileNameTextView: TextView?,
    val mediaView: ViewGroup,
    val ctaView: ViewGroup?,
    val sdkAdClickListener: SdkAdClickListener?,
    val sponsoredLayout: ViewGroup?
) {
    /**
     * Being a data class, its equals, hashCode and toString use only the three required views.
     */
    data class Builder(
        val containerView: ViewGroup,
        val titleTextView: TextView,
        val mediaView: ViewGroup
    ) {
        private var bodyTextView: TextView? = null
        private var profileIconView: ImageView? = null
        private var profileNameTextView: TextView? = null
        private var ctaView: ViewGroup? = null
        private var sdkAdClickListener: SdkAdClickListener? = null
        private var sponsoredLayout: ViewGroup? = null

        fun setBodyTextView(bodyTextView: TextView?) = apply { this.bodyTextView = bodyTextView }

        fun setProfileIconView(profileIconView: ImageView?) =
            apply { this.profileIconView = profileIconView }

        fun setProfileNameTextView(profileNameTextView: TextView?) =
            apply { this.profileNameTextView = profileNameTextView }

        fun setCtaView(ctaView: ViewGroup?) = apply { this.ctaView = ctaView }

        fun setSdkAdClickListener(sdkAdClickListener: SdkAdClickListener?) =
            apply { this.sdkAdClickListener = sdkAdClickListener }

        fun setSponsoredLayout(sponsoredLayout: ViewGroup?) =
            apply { this.sponsoredLayout = sponsoredLayout }

        /**
         * Creates a new binder from the current values. Any optional field that was never set is
         * passed through as null.
         */
        fun build() = AdnViewBinder(
            containerView = containerView,
            titleTextView = titleTextView,
            bodyTextView = bodyTextView,
            profileIconView = profileIconView,
            profileNameTextView = profileNameTextView,
            mediaView = mediaView,
            ctaView = ctaView,
            sdkAdClickListener = sdkAdClickListener,
            sponsoredLayout = sponsoredLayout
        )
    }
}
