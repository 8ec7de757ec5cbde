package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.BizBoardNativeViewBinder

/**
 * Keeps the view ids for a Kakao BizBoard native layout and turns them into a BizBoardNativeViewBinder
 * through of().
 */
class BizBoardNativeViewAdapter private constructor(private val builder: Builder) {
    private val nativeAdLayoutId: Int = builder.nativeAdLayoutId
    private val nativeAdViewId: Int = builder.nativeAdViewId
    private val titleViewId: Int? = builder.titleViewId
    private val bodyViewId: Int? = builder.bodyViewId
    private val callToActionViewId: Int? = builder.callToActionViewId
    private val iconViewId: Int? = builder.iconViewId
    private val mediaViewId: Int? = builder.mediaViewId

    /**
     * The layout id and the native ad view id are required; every other view id is optional.
     */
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

        fun build(): BizBoardNativeViewAdapter {
            return BizBoardNativeViewAdapter(this)
        }
    }

    internal fun of(): BizBoardNativeViewBinder {
        val builder = BizBoardNativeViewBinder.Builder(
            nativeAdLayoutId = nativeAdLayoutId,
            nativeAdViewId = nativeAdViewId
        )
        titleViewId?.let {
            builder.setTitleViewId(it)
        }
        bodyViewId?.let {
            builder.setBodyViewId(it)
        }
        callToActionViewId?.let {
            builder.setCallToActionViewId(it)
        }
        iconViewId?.let {
            builder.setIconViewId(it)
        }
        mediaViewId?.let {
            builder.setMediaViewId(it)
        }
        return builder.build()
    }
}
