/*
 * Links the shared id adapter to one network's binder. The Builder collects the view ids and
 * builds the adapter, and of() in CommonNativeViewAdapter copies them into the binder builder
 * created here.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.FenneraNativeViewBinder

/** Keeps the view ids for a Fennera native layout and turns them into a FenneraNativeViewBinder through of(). */
class FenneraNativeViewAdapter private constructor(builder: Builder) : CommonNativeViewAdapter<FenneraNativeViewBinder>(builder) {
    /**
     * Because the constructor is private, this Builder is the only way to create the adapter.
     */
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<FenneraNativeViewAdapter>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): FenneraNativeViewAdapter = FenneraNativeViewAdapter(this)
    }

    /**
     * Returns a new binder builder seeded with the two required ids.
     */
    override fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int) = FenneraNativeViewBinder.Builder(nativeAdLayoutId, nativeAdViewId)
}
