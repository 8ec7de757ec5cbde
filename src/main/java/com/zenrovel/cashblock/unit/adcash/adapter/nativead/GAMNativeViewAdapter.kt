/*
 * Links the shared id adapter to one network's binder. The Builder collects the view ids and
 * builds the adapter, and of() in CommonNativeViewAdapter copies them into the binder builder
 * given here.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.GAMNativeViewBinder

/** Keeps the view ids for a Google Ad Manager native layout and turns them into a GAMNativeViewBinder through of(). */
class GAMNativeViewAdapter private constructor(builder: Builder) : CommonNativeViewAdapter<GAMNativeViewBinder>(builder) {
    /**
     * The private constructor makes this Builder the only way to create the adapter.
     */
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<GAMNativeViewAdapter>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): GAMNativeViewAdapter = GAMNativeViewAdapter(this)
    }

    /**
     * Returns a fresh binder builder that already holds the required ids.
     */
    override fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int) = GAMNativeViewBinder.Builder(nativeAdLayoutId, nativeAdViewId)
}
