/*
 * Keeps only the common ids. Its Builder supplies build(), the one way to reach this class's
 * private constructor after the inherited setters.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/** The views of a host layout that a Google Ad Manager native ad is drawn into. */
class GAMNativeViewBinder private constructor(builder: Builder) : CommonNativeViewBinder(builder) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<GAMNativeViewBinder>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): GAMNativeViewBinder = GAMNativeViewBinder(this)
    }
}
