/*
 * Nothing beyond the common ids. Its Builder narrows build() so it returns a
 * PangleNativeViewBinder once the inherited setters have run.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/** The views of a host layout that a Pangle native ad is drawn into. */
class PangleNativeViewBinder private constructor(builder: Builder) : CommonNativeViewBinder(builder) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<PangleNativeViewBinder>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): PangleNativeViewBinder = PangleNativeViewBinder(this)
    }
}
