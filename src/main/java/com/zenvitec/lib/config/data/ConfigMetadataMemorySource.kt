/*
 * Keeps update metadata in one map held by the companion, so all instances share the same entries
 * until clear() empties them.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams

internal class ConfigMetadataMemorySource : ConfigMetadataSource {
    override fun setConfigMetadata(configParams: ConfigParams, configMetadata: ConfigMetadata) {
        memory[configParams] = configMetadata
    }

    override fun getConfigMetadata(configParams: ConfigParams): ConfigMetadata? {
        // Null means nothing was recorded for these params since startup or the last clear().
        return memory[configParams]
    }

    companion object {
        private val memory: MutableMap<ConfigParams, ConfigMetadata> by lazy { mutableMapOf() }

        fun clear() {
            memory.clear()
        }
    }
}
