/*
 * Only a typed Builder over the common one. Its build() returns this class, so a chain of
 * inherited setters ends in an AppLovinMaxNativeViewBinder.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/** The views of a host layout that an AppLovin MAX native ad is drawn into. */
class AppLovinMaxNativeViewBinder private constructor(builder: Builder) : CommonNativeViewBinder(builder) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<AppLovinMaxNativeViewBinder>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): AppLovinMaxNativeViewBinder = AppLovinMaxNativeViewBinder(this)
    }
}
