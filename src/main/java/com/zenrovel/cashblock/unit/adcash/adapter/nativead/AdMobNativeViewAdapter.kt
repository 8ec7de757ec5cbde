/*
 * Maps a native ad layout's element view ids into an AdMobNativeViewBinder in two stages. A
 * Builder collects the ids, build freezes them into private fields, and of() replays them onto a
 * new binder builder. The layout id and root native ad view id are mandatory constructor
 * arguments. The nine element ids are optional and stay null until their setter is called. Unlike
 * the AdFit adapter, there is no test-mode flag, so only ids are forwarded.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdMobNativeViewBinder

/**
 * Instances come only from Builder.build. The fields are copied at construction, so later setter
 * calls on the same Builder do not change an adapter that was already built.
 */
class AdMobNativeViewAdapter private constructor(private val builder: Builder) {
    private val nativeAdLayoutId: Int = builder.nativeAdLayoutId
    private val nativeAdViewId: Int = builder.nativeAdViewId
    private val mediaViewId: Int? = builder.mediaViewId
    private val headlineViewId: Int? = builder.headlineViewId
    private val bodyViewId: Int? = builder.bodyViewId
    private val callToActionId: Int? = builder.callToActionId
    private val iconViewId: Int? = builder.iconViewId
    private val priceViewId: Int? = builder.priceViewId
    private val starRatingViewId: Int? = builder.starRatingViewId
    private val storeViewId: Int? = builder.storeViewId
    private val advertiserViewId: Int? = builder.advertiserViewId

    /**
     * Setters may be called in any order and more than once. The last value for each id is the one
     * that build copies.
     */
    class Builder(val nativeAdLayoutId: Int, val nativeAdViewId: Int) {
        internal var bodyViewId: Int? = null
            private set

        fun setBodyViewId(viewId: Int): Builder {
            bodyViewId = viewId
            return this
        }

        internal var headlineViewId: Int? = null
            private set

        fun setHeadlineViewId(viewId: Int): Builder {
            headlineViewId = viewId
            return this
        }

        internal var callToActionId: Int? = null
            private set

        fun setCallToActionId(viewId: Int): Builder {
            callToActionId = viewId
            return this
        }

        internal var iconViewId: Int? = null
            private set

        fun setIconViewId(viewId: Int): Builder {
            iconViewId = viewId
            return this
        }

        internal var priceViewId: Int? = null
            private set

        fun setPriceViewId(viewId: Int): Builder {
            priceViewId = viewId
            return this
        }

        internal var starRatingViewId: Int? = null
            private set

        fun setStarRatingViewId(viewId: Int): Builder {
            starRatingViewId = viewId
            return this
        }

        internal var storeViewId: Int? = null
            private set

        fun setStoreViewId(viewId: Int): Builder {
            storeViewId = viewId
            return this
        }

        internal var mediaViewId: Int? = null
            private set

        fun setMediaViewId(viewId: Int): Builder {
            mediaViewId = viewId
            return this
        }

        internal var advertiserViewId: Int? = null
            private set

        fun setAdvertiserViewId(viewId: Int): Builder {
            advertiserViewId = viewId
            return this
        }

        fun build(): AdMobNativeViewAdapter {
            return AdMobNativeViewAdapter(this)
        }
    }

    /**
     * Internal, so only this module turns the adapter into a binder. Each call starts from a new
     * binder builder with the two mandatory ids.
     */
    internal fun of(): AdMobNativeViewBinder {
        val builder = AdMobNativeViewBinder.Builder(
            nativeAdLayoutId = nativeAdLayoutId,
            nativeAdViewId = nativeAdViewId
        )
        // Each optional id is forwarded only when it is non-null. For example, an adapter built
        // with just setHeadlineViewId(7) and setCallToActionId(9) passes those two ids and leaves
        // every other binder setter uncalled.
        mediaViewId?.let {
            builder.setMediaViewId(it)
        }
        headlineViewId?.let {
            builder.setHeadlineViewId(it)
        }
        bodyViewId?.let {
            builder.setBodyViewId(it)
        }
        callToActionId?.let {
            builder.setCallToActionId(it)
        }
        iconViewId?.let {
            builder.setIconViewId(it)
        }
        priceViewId?.let {
            builder.setPriceViewId(it)
        }
        starRatingViewId?.let {
            builder.setStarRatingViewId(it)
        }
        storeViewId?.let {
            builder.setStoreViewId(it)
        }
        advertiserViewId?.let {
            builder.setAdvertiserViewId(it)
        }
        // Only after all set ids have been applied is the binder built, so the returned binder
        // reflects every field stored in this adapter.
        return builder.build()
    }
}
