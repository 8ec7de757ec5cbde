/*
 * Links the shared id adapter to one network's binder. The Builder collects the view ids and
 * builds the adapter, and of() in CommonNativeViewAdapter copies them into the binder builder
 * given here.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.NamNativeViewBinder

/** Keeps the view ids for a Naver NAM native layout and turns them into a NamNativeViewBinder through of(). */
class NamNativeViewAdapter private constructor(builder: Builder) : CommonNativeViewAdapter<NamNativeViewBinder>(builder) {
    /**
     * This Builder is the only way to create the adapter, since the constructor is private.
     */
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<NamNativeViewAdapter>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): NamNativeViewAdapter = NamNativeViewAdapter(this)
    }

    /**
     * Returns a fresh binder builder that already holds the required ids.
     */
    override fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int) = NamNativeViewBinder.Builder(nativeAdLayoutId, nativeAdViewId)
}
