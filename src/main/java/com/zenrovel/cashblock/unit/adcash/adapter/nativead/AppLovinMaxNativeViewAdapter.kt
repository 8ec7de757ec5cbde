/*
 * Links the shared id adapter to one network's binder. The Builder collects the view ids and
 * builds the adapter, and of() in CommonNativeViewAdapter copies those ids into the binder builder
 * chosen here.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.AppLovinMaxNativeViewBinder

/** Keeps the view ids for an AppLovin MAX native layout and turns them into a AppLovinMaxNativeViewBinder through of(). */
class AppLovinMaxNativeViewAdapter private constructor(builder: Builder) : CommonNativeViewAdapter<AppLovinMaxNativeViewBinder>(builder) {
    /**
     * Only this Builder can create the adapter, because the constructor is private.
     */
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<AppLovinMaxNativeViewAdapter>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): AppLovinMaxNativeViewAdapter = AppLovinMaxNativeViewAdapter(this)
    }

    /**
     * Returns a new binder builder seeded with the layout and ad view ids, which of() then fills.
     */
    override fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int) = AppLovinMaxNativeViewBinder.Builder(nativeAdLayoutId, nativeAdViewId)
}
