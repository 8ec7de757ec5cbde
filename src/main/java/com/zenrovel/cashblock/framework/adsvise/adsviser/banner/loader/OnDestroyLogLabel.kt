/*
 * Shared singleton function returning the label logged when the banner loader is destroyed.
 */
package com.zenrovel.cashblock.framework.adsvise.adsviser.banner.loader

internal class OnDestroyLogLabel private constructor() : () -> String {
    override fun invoke(): String = "onDestroy"
    internal companion object {
        val instance = OnDestroyLogLabel()
    }
}
