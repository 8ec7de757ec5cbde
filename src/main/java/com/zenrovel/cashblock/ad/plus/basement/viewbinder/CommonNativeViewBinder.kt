/*
 * Shared base for the per-network binders. A subclass's nested Builder extends Builder<T> with the
 * subclass as T and gets the five optional setters here. It implements build() by calling the
 * subclass's private constructor, which passes the builder up so this class copies the ids. The
 * setters return Builder<T>, yet build() still returns T, so Builder(layout,
 * adView).setTitleViewId(title).build() yields the subclass type.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/**
 * The views of a host layout that a network's native ad is drawn into: the layout, the ad view in it, and the
 * ids of its parts (null when the layout has no such part). The binders of the networks that draw a title, a body,
 * a call to action, an icon and a media view are each one of these.
 */
abstract class CommonNativeViewBinder(builder: Builder<*>) {
    /**
     * Read once from the builder, so setter calls after build() never reach a built binder. Parts
     * that are never set stay null.
     */
    val nativeAdLayoutId: Int = builder.nativeAdLayoutId
    val nativeAdViewId: Int = builder.nativeAdViewId
    val titleViewId: Int? = builder.titleViewId
    val bodyViewId: Int? = builder.bodyViewId
    val callToActionViewId: Int? = builder.callToActionViewId
    val iconViewId: Int? = builder.iconViewId
    val mediaViewId: Int? = builder.mediaViewId

    abstract class Builder<T>(val nativeAdLayoutId: Int, val nativeAdViewId: Int) {
        internal var titleViewId: Int? = null
            private set

        fun setTitleViewId(viewId: Int): Builder<T> {
            titleViewId = viewId
            return this
        }

        internal var bodyViewId: Int? = null
            private set

        fun setBodyViewId(viewId: Int): Builder<T> {
            bodyViewId = viewId
            return this
        }

        internal var callToActionViewId: Int? = null
            private set

        fun setCallToActionViewId(viewId: Int): Builder<T> {
            callToActionViewId = viewId
            return this
        }

        internal var iconViewId: Int? = null
            private set

        fun setIconViewId(viewId: Int): Builder<T> {
            iconViewId = viewId
            return this
        }

        internal var mediaViewId: Int? = null
            private set

        fun setMediaViewId(viewId: Int): Builder<T> {
            mediaViewId = viewId
            return this
        }

        abstract fun build(): T
    }
}
