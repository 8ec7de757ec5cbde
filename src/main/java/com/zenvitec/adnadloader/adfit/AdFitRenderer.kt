/*
 * Binds a loaded AdFit native ad into views from an AdnViewBinder. render wraps the container and
 * media views in the SDK's AdFitNativeAdView and AdFitMediaView by moving their existing children
 * inside. It registers the title, the media and any present body, icon and name views on an
 * AdFitNativeAdLayout, adds a sponsored label, and binds; destroy unbinds. Clicks reach the
 * binder's SdkAdClickListener through AdFitAdClickListener.
 */
package com.zenvitec.adnadloader.adfit

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import com.zenvitec.adnadloader.AdnViewBinder
import com.zenvitec.adnadloader.SdkRenderer
import com.zenvitec.imageloader.ImageLoader
import com.kakao.adfit.ads.na.AdFitMediaView
import com.kakao.adfit.ads.na.AdFitNativeAdBinder
import com.kakao.adfit.ads.na.AdFitNativeAdLayout
import com.kakao.adfit.ads.na.AdFitNativeAdView

internal class AdFitRenderer(private val adFitNativeAdBinder: AdFitNativeAdBinder) : SdkRenderer() {

    override fun render(adnViewBinder: AdnViewBinder, imageLoader: ImageLoader) {
        // The SDK click listener is registered only when the binder supplies one; otherwise no
        // click callback is set on the ad.
        adnViewBinder.sdkAdClickListener?.let {
            adFitNativeAdBinder.setOnAdClickListener(AdFitAdClickListener(it));
        }

        val container = adnViewBinder.containerView
        // The wrapper is created with the Activity when the container's context wraps one
        // directly.
        val adFitNativeAdView = AdFitNativeAdView(getActivityContext(container))
        moveChildrenInto(container, adFitNativeAdView)
        val builder = AdFitNativeAdLayout.Builder(adFitNativeAdView).setTitleView(adnViewBinder.titleTextView)

        val mediaContainer = adnViewBinder.mediaView
        val adFitMediaView = AdFitMediaView(getActivityContext(mediaContainer))
        moveChildrenInto(mediaContainer, adFitMediaView)
        val builderWithMediaView = builder.setMediaView(adFitMediaView)

        val bodyTextView = adnViewBinder.bodyTextView
        if (bodyTextView != null) {
            builderWithMediaView.setBodyView(bodyTextView)
        }
        val profileIconView = adnViewBinder.profileIconView
        if (profileIconView != null) {
            builderWithMediaView.setProfileIconView(profileIconView)
        }
        val profileNameTextView = adnViewBinder.profileNameTextView
        if (profileNameTextView != null) {
            builderWithMediaView.setProfileNameView(profileNameTextView)
        }
        // A CTA tap is forwarded to the registered title view, so it is handled like a tap on the
        // title.
        adnViewBinder.ctaView?.setOnClickListener { adnViewBinder.titleTextView.performClick() }
        val sponsoredLayout = adnViewBinder.sponsoredLayout
        // sponsoredLayout is required. If it is null the RuntimeException is thrown before bind,
        // and the ad stays unbound even though both wrappers were already inserted.
        val sponsoredTextContainer = sponsoredLayout?.let { layout -> layout }
        val sponsoredTextContext = sponsoredTextContainer?.context
        sponsoredTextContainer?.addView(createSponsoredTextView(sponsoredTextContext!!))
                ?: throw RuntimeException("sponsoredLayout is required for AdFit Native Ad")

        // Binding comes last so that every view has been registered on the layout first.
        adFitNativeAdBinder.bind(builderWithMediaView.build())
    }

    override fun destroy() {
        adFitNativeAdBinder.unbind()
    }

    companion object {
        /**
         * Unwraps one level only: if the view's context is a ContextWrapper whose base is an
         * Activity, that Activity is returned; otherwise the view's own context is returned.
         */
        private fun getActivityContext(group: ViewGroup): Context {
            var context = group.context

            if (context is ContextWrapper) {
                if (context.baseContext is Activity) {
                    context = context.baseContext
                }
            }

            return context
        }

        /**
         * group must already have layout params, which the wrapper copies. Children are collected
         * before removeAllViews, then re-added in order to the wrapper, which becomes group's only
         * child. Example: group [A, B] becomes group > container > [A, B]. A second call on the
         * same group nests another wrapper.
         */
        fun moveChildrenInto(group: ViewGroup, container: FrameLayout) {
            container.layoutParams = FrameLayout.LayoutParams(group.layoutParams)

            val list = ArrayList<View>()
            val n = group.childCount

            if (n > 0) {
                var i = 0
                do {
                    list.add(group.getChildAt(i))
                    i++
                } while (i < n)
            }


            group.removeAllViews()
            val iterator = list.iterator()

            while (iterator.hasNext()) {
                val childView = iterator.next()
                container.addView(childView)
            }

            group.addView(container)
        }
    }
}
