/*
 * Adds no ids of its own. The nested Builder is the only caller of the private constructor and
 * passes itself to the common binder, which copies the ids.
 */
package com.zenrovel.cashblock.ad.plus.basement.viewbinder

/** The views of a host layout that a Facebook Audience Network native ad is drawn into. */
class FacebookNativeViewBinder private constructor(builder: Builder) : CommonNativeViewBinder(builder) {
    class Builder(nativeAdLayoutId: Int, nativeAdViewId: Int) :
        CommonNativeViewBinder.Builder<FacebookNativeViewBinder>(nativeAdLayoutId, nativeAdViewId) {
        override fun build(): FacebookNativeViewBinder = FacebookNativeViewBinder(this)
    }
}
