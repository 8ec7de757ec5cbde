/*
 * Links the shared id adapter to one network's binder. The Builder gathers the view ids and builds
 * the adapter, and of() in CommonNativeViewAdapter moves those ids into the binder builder
 * returned here.
 */
package com.zenrovel.cashblock.unit.adcash.adapter.nativead

import com.zenrovel.cashblock.ad.plus.basement.viewbinder.CommonNativeViewBinder
import com.zenrovel.cashblock.ad.plus.basement.viewbinder.BizBoardNativeViewBinder

/** Keeps the view ids for a Kakao BizBoard native layout and turns them into a BizBoardNativeViewBinder through of(). */
class BizBoardNativeViewAdapter private constructor(builder: Builder) : CommonNativeViewAdapter<BizBoardNativeViewBinder>(builder) {
    /**
     * The private constructor leaves this Builder as the only way to create the adapter.
     */
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<BizBoardNativeViewAdapter>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): BizBoardNativeViewAdapter = BizBoardNativeViewAdapter(this)
    }

    /**
     * Gives of() a fresh binder builder that already holds the two required ids.
     */
    override fun binder(nativeAdLayoutId: Int, nativeAdViewId: Int) = BizBoardNativeViewBinder.Builder(nativeAdLayoutId, nativeAdViewId)
}
