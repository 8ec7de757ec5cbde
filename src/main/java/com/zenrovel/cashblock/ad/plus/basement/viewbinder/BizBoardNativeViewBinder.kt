/*
 * Carries the common ids only. Its Builder fixes the type parameter, so a chain of common setters
 * ends with build() returning a BizBoardNativeViewBinder.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/** The views of a host layout that a Kakao BizBoard native ad is drawn into. */
class BizBoardNativeViewBinder private constructor(builder: Builder) : CommonNativeViewBinder(builder) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<BizBoardNativeViewBinder>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): BizBoardNativeViewBinder = BizBoardNativeViewBinder(this)
    }
}
