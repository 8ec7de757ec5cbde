/*
 * Shared singleton function returning the label logged each time the banner loader requests a
 * load.
 */
package com.zenrovel.cashblock.framework.adsvise.adsviser.banner.loader

internal class RequestLoadLogLabel private constructor() : () -> String {
    override fun invoke(): String = "requestLoad"
    internal companion object {
        val instance = RequestLoadLogLabel()
    }
}
