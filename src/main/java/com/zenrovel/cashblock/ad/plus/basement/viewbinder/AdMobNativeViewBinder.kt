/*
 * Holds the view ids a native ad renderer needs for a layout with up to nine optional parts,
 * including price, star rating, store and advertiser. The Builder takes the two required ids. Each
 * optional id comes from a chained setter that returns the same builder, and build() copies the
 * values into this binder's read-only fields. A part that is never set stays null.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/**
 * The views of a host layout that a AdMob native ad is drawn into: the layout, the ad view in
 * it, and the ids of its parts (null when the layout has no such part).
 */
class AdMobNativeViewBinder private constructor(builder: Builder) {
    /**
     * Copied from the builder at construction, so later builder calls never change a built binder.
     */
    val nativeAdLayoutId: Int = builder.nativeAdLayoutId
    val nativeAdViewId: Int = builder.nativeAdViewId
    val mediaViewId: Int? = builder.mediaViewId
    val headlineViewId: Int? = builder.headlineViewId
    val bodyViewId: Int? = builder.bodyViewId
    val callToActionId: Int? = builder.callToActionId
    val iconViewId: Int? = builder.iconViewId
    val priceViewId: Int? = builder.priceViewId
    val starRatingViewId: Int? = builder.starRatingViewId
    val storeViewId: Int? = builder.storeViewId
    val advertiserViewId: Int? = builder.advertiserViewId

    /**
     * The only way to make a binder, since its constructor is private. Calling a setter twice
     * keeps the last id.
     */
    class Builder(val nativeAdLayoutId: Int, val nativeAdViewId: Int) {
        internal var mediaViewId: Int? = null
            /**
             * internal so the binder can read it, private set so only the setter below writes it.
             */
            private set

        fun setMediaViewId(viewId: Int): Builder {
            mediaViewId = viewId
            return this
        }

        internal var headlineViewId: Int? = null
            private set

        fun setHeadlineViewId(viewId: Int): Builder {
            headlineViewId = viewId
            return this
        }

        internal var bodyViewId: Int? = null
            private set

        fun setBodyViewId(viewId: Int): Builder {
            bodyViewId = viewId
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

        internal var advertiserViewId: Int? = null
            private set

        fun setAdvertiserViewId(viewId: Int): Builder {
            advertiserViewId = viewId
            return this
        }

        /**
         * Each call makes a new binder from the builder's current values, so one builder can
         * produce several binders.
         */
        fun build(): AdMobNativeViewBinder = AdMobNativeViewBinder(this)
    }
}
