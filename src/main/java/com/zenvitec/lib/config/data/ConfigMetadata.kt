/*
 * Records when a config was updated and reports it outdated once more than six hours have passed
 * since then.
 */
package com.zenvitec.lib.config.data

data class ConfigMetadata(
    private val lastUpdated: Long = System.currentTimeMillis()
) {
    fun isOutdated() = lastUpdated < System.currentTimeMillis() - CONFIG_UPDATE_INTERVAL

    companion object {
        // Six hours in milliseconds
        const val CONFIG_UPDATE_INTERVAL = 6 * 3600 * 1000
    }
}
