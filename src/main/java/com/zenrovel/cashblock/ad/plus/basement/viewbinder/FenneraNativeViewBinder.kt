/*
 * A typed binder with just the common ids. build() hands the filled builder to the private
 * constructor, which copies its current values.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/** The views of a host layout that a Fennera native ad is drawn into. */
class FenneraNativeViewBinder private constructor(builder: Builder) : CommonNativeViewBinder(builder) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<FenneraNativeViewBinder>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): FenneraNativeViewBinder = FenneraNativeViewBinder(this)
    }
}
