/*
 * Converts a collected set of view ids into a network-specific binder. A subclass supplies an
 * empty binder builder for its network, and of() fills it from the stored ids and builds it. All
 * the per-network adapters share this one copying path.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder

/**
 * Keeps the view ids for a network's native layout (the layout id and the native ad view id are required; every
 * other view id is optional) and turns them into that network's view binder through of().
 */
abstract class CommonNativeViewAdapter<T>(private val ids: CommonNativeViewBinder.Builder<*>) {
    /**
     * Each subclass returns its own network's binder builder, already given the layout id and the
     * ad view id.
     */
    protected abstract fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int): CommonNativeViewBinder.Builder<T>

    /**
     * Builds a new binder on each call, so repeated calls yield separate binders from the same
     * ids.
     */
    internal fun of(): T {
        val builder = binder(ids.nativeAdLayoutId, ids.nativeAdViewId)
        // Only the ids that were set are copied; for a null id no setter is called on the binder
        // builder.
        ids.titleViewId?.let {
            builder.setTitleViewId(it)
        }
        ids.bodyViewId?.let {
            builder.setBodyViewId(it)
        }
        ids.callToActionViewId?.let {
            builder.setCallToActionViewId(it)
        }
        ids.iconViewId?.let {
            builder.setIconViewId(it)
        }
        ids.mediaViewId?.let {
            builder.setMediaViewId(it)
        }
        return builder.build()
    }
}
