/*
 * Shared singleton function returning the label logged when the banner loader is paused.
 */
package com.zenrovel.cashblock.framework.adsvise.adsviser.banner.loader

internal class OnPauseLogLabel private constructor() : () -> String {
    override fun invoke(): String = "onPause"
    internal companion object {
        val instance = OnPauseLogLabel()
    }
}
