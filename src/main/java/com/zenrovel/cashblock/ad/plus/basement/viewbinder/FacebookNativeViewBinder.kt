package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/**
 * The views of a host layout that a Facebook Audience Network native ad is drawn into: the layout, the ad view in
 * it, and the ids of its parts (null when the layout has no such part).
 */
class FacebookNativeViewBinder private constructor(builder: Builder) {
    val nativeAdLayoutId: Int = builder.nativeAdLayoutId
    val nativeAdViewId: Int = builder.nativeAdViewId
    val titleViewId: Int? = builder.titleViewId
    val bodyViewId: Int? = builder.bodyViewId
    val callToActionViewId: Int? = builder.callToActionViewId
    val iconViewId: Int? = builder.iconViewId
    val mediaViewId: Int? = builder.mediaViewId

    class Builder(val nativeAdLayoutId: Int, val nativeAdViewId: Int) {
        internal var titleViewId: Int? = null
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

        internal var callToActionViewId: Int? = null
            private set

        fun setCallToActionViewId(viewId: Int): Builder {
            callToActionViewId = viewId
            return this
        }

        internal var iconViewId: Int? = null
            private set

        fun setIconViewId(viewId: Int): Builder {
            iconViewId = viewId
            return this
        }

        internal var mediaViewId: Int? = null
            private set

        fun setMediaViewId(viewId: Int): Builder {
            mediaViewId = viewId
            return this
        }

        fun build(): FacebookNativeViewBinder = FacebookNativeViewBinder(this)
    }
}
