/*
 * Shared singleton function returning the log label used when building the AdPopcorn view binder
 * fails.
 */
package com.zenrovel.cashblock.framework.adsvise.adsviser.banner.loader

internal class AdPopcornBinderLogLabel private constructor() : () -> String {
    override fun invoke(): String = "initializer::makeNativeAdPopcornViewBinder"
    internal companion object {
        val instance = AdPopcornBinderLogLabel()
    }
}
