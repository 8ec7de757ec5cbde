/*
 * Links the shared id adapter to one network's binder. The Builder collects the view ids and
 * builds the adapter, and of() in CommonNativeViewAdapter copies those ids into the binder builder
 * this class supplies.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AdPopcornNativeViewBinder

/** Keeps the view ids for an AdPopcorn SSP native layout and turns them into a AdPopcornNativeViewBinder through of(). */
class AdPopcornNativeViewAdapter private constructor(builder: Builder) : CommonNativeViewAdapter<AdPopcornNativeViewBinder>(builder) {
    /**
     * The constructor is private, so this Builder is the only way to create the adapter.
     */
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<AdPopcornNativeViewAdapter>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): AdPopcornNativeViewAdapter = AdPopcornNativeViewAdapter(this)
    }

    /**
     * Gives of() a fresh binder builder that already holds the two required ids.
     */
    override fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int) = AdPopcornNativeViewBinder.Builder(nativeAdLayoutId, nativeAdViewId)
}
