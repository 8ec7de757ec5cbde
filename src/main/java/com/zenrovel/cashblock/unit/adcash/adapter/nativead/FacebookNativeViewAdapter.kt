/*
 * Links the shared id adapter to one network's binder. The Builder gathers the view ids and builds
 * the adapter, and of() in CommonNativeViewAdapter copies those ids into the binder builder
 * returned here.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.FacebookNativeViewBinder

/** Keeps the view ids for a Facebook Audience Network native layout and turns them into a FacebookNativeViewBinder through of(). */
class FacebookNativeViewAdapter private constructor(builder: Builder) : CommonNativeViewAdapter<FacebookNativeViewBinder>(builder) {
    /**
     * The constructor is private, so this Builder is the only way to get an adapter.
     */
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<FacebookNativeViewAdapter>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): FacebookNativeViewAdapter = FacebookNativeViewAdapter(this)
    }

    /**
     * Hands of() a fresh binder builder that holds the two required ids.
     */
    override fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int) = FacebookNativeViewBinder.Builder(nativeAdLayoutId, nativeAdViewId)
}
