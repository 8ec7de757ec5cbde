/*
 * No extra ids. The Builder inherits the common setters, and its build() returns this exact binder
 * type from the filled builder.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/** The views of a host layout that a Naver NAM native ad is drawn into. */
class NamNativeViewBinder private constructor(builder: Builder) : CommonNativeViewBinder(builder) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<NamNativeViewBinder>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): NamNativeViewBinder = NamNativeViewBinder(this)
    }
}
