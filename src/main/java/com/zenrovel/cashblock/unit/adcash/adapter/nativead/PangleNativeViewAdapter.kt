/*
 * Links the shared id adapter to one network's binder. The Builder collects the view ids and
 * builds the adapter, and of() in CommonNativeViewAdapter copies them into the binder builder
 * created here.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.PangleNativeViewBinder

/** Keeps the view ids for a Pangle native layout and turns them into a PangleNativeViewBinder through of(). */
class PangleNativeViewAdapter private constructor(builder: Builder) : CommonNativeViewAdapter<PangleNativeViewBinder>(builder) {
    /**
     * The constructor is private, so this Builder is the only way to create the adapter.
     */
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<PangleNativeViewAdapter>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): PangleNativeViewAdapter = PangleNativeViewAdapter(this)
    }

    /**
     * Returns a new binder builder seeded with the two required ids.
     */
    override fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int) = PangleNativeViewBinder.Builder(nativeAdLayoutId, nativeAdViewId)
}
