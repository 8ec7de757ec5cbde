/*
 * Holds the view ids a native ad renderer needs, built in two steps. The Builder takes the
 * required layout and ad view ids, then chained setters add optional part ids and a test-mode
 * flag. build() copies everything into this read-only object. Parts never set stay null, and
 * useTestMode stays false.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/**
 * The views of a host layout that a AdFit (Kakao) native ad is drawn into: the layout, the ad view in
 * it, and the ids of its parts (null when the layout has no such part).
 */
class AdFitNativeViewBinder private constructor(builder: Builder) {
    /**
     * Each value is read once at construction, so setter calls on the builder after build() leave
     * this binder unchanged.
     */
    val nativeAdLayoutId: Int = builder.nativeAdLayoutId
    val nativeAdViewId: Int = builder.nativeAdViewId
    val titleViewId: Int? = builder.titleViewId
    val bodyViewId: Int? = builder.bodyViewId
    val callToActionButtonId: Int? = builder.callToActionButtonId
    val profileNameViewId: Int? = builder.profileNameViewId
    val profileIconViewId: Int? = builder.profileIconViewId
    val mediaViewId: Int? = builder.mediaViewId
    val useTestMode: Boolean = builder.useTestMode

    /**
     * This builder is the only way to make a binder, since the constructor is private. For
     * example, Builder(layout, adView).setTitleViewId(title).build() gives titleViewId = title and
     * every other part null.
     */
    class Builder(val nativeAdLayoutId: Int, val nativeAdViewId: Int) {
        internal var titleViewId: Int? = null
            /**
             * internal so the binder can read it, private set so only the chained setter writes
             * it.
             */
            private set

        fun setTitleViewId(viewId: Int): Builder {
            titleViewId = viewId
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

        internal var profileNameViewId: Int? = null
            private set

        fun setProfileNameViewId(viewId: Int): Builder {
            profileNameViewId = viewId
            return this
        }

        internal var profileIconViewId: Int? = null
            private set

        fun setProfileIconViewId(viewId: Int): Builder {
            profileIconViewId = viewId
            return this
        }

        internal var mediaViewId: Int? = null
            private set

        fun setMediaViewId(viewId: Int): Builder {
            mediaViewId = viewId
            return this
        }

        internal var useTestMode: Boolean = false
            private set

        fun setUseTestMode(isEnable: Boolean): Builder {
            useTestMode = isEnable
            return this
        }

        fun build(): AdFitNativeViewBinder = AdFitNativeViewBinder(this)
    }
}
