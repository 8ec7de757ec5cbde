/*
 * Shared singleton function returning the log label used when building the Pangle view binder
 * fails.
 */
package com.zenrovel.cashblock.framework.adsvise.adsviser.banner.loader

internal class PangleBinderLogLabel private constructor() : () -> String {
    override fun invoke(): String = "initializer::makeNativePangleViewBinder"
    internal companion object {
        val instance = PangleBinderLogLabel()
    }
}
