/*
 * Records which view ids inside a native ad layout hold each ad element, then turns that record
 * into an AdFitNativeViewBinder. The layout id and root view id are required by the Builder
 * constructor. The element ids are optional and start null, and test mode starts false. build
 * copies the values into private fields, and of() replays the set ones onto a fresh binder
 * builder.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdFitNativeViewBinder

class AdFitNativeViewAdapter private constructor(private val builder: Builder) {
    private val nativeAdLayoutId: Int = builder.nativeAdLayoutId
    private val nativeAdViewId: Int = builder.nativeAdViewId
    private val titleViewId: Int? = builder.titleViewId
    private val bodyViewId: Int? = builder.bodyViewId
    private val callToActionButtonId: Int? = builder.callToActionButtonId
    private val profileNameViewId: Int? = builder.profileNameViewId
    private val profileIconViewId: Int? = builder.profileIconViewId
    private val mediaViewId: Int? = builder.mediaViewId
    private val useTestMode: Boolean = builder.useTestMode

    /**
     * The two constructor ids are always passed to the binder, so they are the minimum needed to
     * build an adapter.
     */
    class Builder(val nativeAdLayoutId: Int, val nativeAdViewId: Int) {
        internal var titleViewId: Int? = null
            private set

        fun setTitleViewId(viewId: Int): Builder {
            titleViewId = viewId
            return this
        }

        internal var profileIconViewId: Int? = null
            private set

        fun setProfileIconViewId(viewId: Int): Builder {
            profileIconViewId = viewId
            return this
        }

        internal var profileNameViewId: Int? = null
            private set

        fun setProfileNameViewId(viewId: Int): Builder {
            profileNameViewId = viewId
            return this
        }

        internal var bodyViewId: Int? = null
            private set

        fun setBodyViewId(viewId: Int): Builder {
            bodyViewId = viewId
            return this
        }

        internal var callToActionButtonId: Int? = null
            private set

        fun setCallToActionButtonId(viewId: Int): Builder {
            callToActionButtonId = viewId
            return this
        }

        internal var mediaViewId: Int? = null
            private set

        fun setMediaViewId(viewId: Int): Builder {
            mediaViewId = viewId
            return this
        }

        /**
         * Unlike the id fields, this is a non-null Boolean, so of() always forwards it. It is
         * false unless setUseTestMode(true) was called.
         */
        internal var useTestMode: Boolean = false
            private set

        fun setUseTestMode(use: Boolean): Builder {
            useTestMode = use
            return this
        }

        fun build(): AdFitNativeViewAdapter {
            return AdFitNativeViewAdapter(this)
        }
    }

    /**
     * Starts from a new binder builder on every call, seeded with the two mandatory ids, and then
     * adds only what was set.
     */
    internal fun of(): AdFitNativeViewBinder {
        val builder = AdFitNativeViewBinder.Builder(
            nativeAdLayoutId = nativeAdLayoutId,
            nativeAdViewId = nativeAdViewId
        )
        // Null means the setter was never called, so the binder builder's matching setter is
        // skipped. For example, with only setTitleViewId(5) called, just the title id 5 and the
        // test-mode flag are passed on.
        titleViewId?.let {
            builder.setTitleViewId(it)
        }
        bodyViewId?.let {
            builder.setBodyViewId(it)
        }
        callToActionButtonId?.let {
            builder.setCallToActionButtonId(it)
        }
        profileNameViewId?.let {
            builder.setProfileNameViewId(it)
        }
        profileIconViewId?.let {
            builder.setProfileIconViewId(it)
        }
        mediaViewId?.let {
            builder.setMediaViewId(it)
        }
        builder.setUseTestMode(isEnable = useTestMode)
        return builder.build()
    }
}
