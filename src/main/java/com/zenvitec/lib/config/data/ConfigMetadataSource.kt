/*
 * Keeps ConfigMetadata per set of ConfigParams; a read may find none and return null.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams

internal interface ConfigMetadataSource {
    fun setConfigMetadata(configParams: ConfigParams, configMetadata: ConfigMetadata)

    fun getConfigMetadata(configParams: ConfigParams): ConfigMetadata?
}
