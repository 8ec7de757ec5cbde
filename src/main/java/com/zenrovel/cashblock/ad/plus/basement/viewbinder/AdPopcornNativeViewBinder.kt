/*
 * Adds nothing of its own. The Builder inherits every optional setter from
 * CommonNativeViewBinder.Builder, and build() is the one place the private constructor is called.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/** The views of a host layout that an AdPopcorn SSP native ad is drawn into. */
class AdPopcornNativeViewBinder private constructor(builder: Builder) : CommonNativeViewBinder(builder) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<AdPopcornNativeViewBinder>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): AdPopcornNativeViewBinder = AdPopcornNativeViewBinder(this)
    }
}
