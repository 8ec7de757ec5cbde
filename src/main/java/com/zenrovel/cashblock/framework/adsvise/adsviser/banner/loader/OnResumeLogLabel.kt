/*
 * Shared singleton function returning the label logged when the banner loader is resumed.
 */
package com.zenrovel.cashblock.framework.adsvise.adsviser.banner.loader

internal class OnResumeLogLabel private constructor() : () -> String {
    override fun invoke(): String = "onResume"
    internal companion object {
        val instance = OnResumeLogLabel()
    }
}
