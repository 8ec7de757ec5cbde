/*
 * Stores the single custom preview message config in DataStore under one fixed key, so it survives
 * restarts; it is the local half of the config data source, and fetching is left to the remote
 * source.
 */
package com.zenvitec.buzzad.benefit.pop.preview.data.source.local

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.pop.preview.data.CustomPreviewMessageConfigDataSource
import com.zenvitec.buzzad.benefit.pop.preview.domain.model.CustomPreviewMessageConfig

internal class CustomPreviewMessageConfigLocalDataSource(
    val dataStore: DataStore,
) : CustomPreviewMessageConfigDataSource {
    private val key = "com.zenvitec.buzzad.benefit.pop.KEY_CUSTOM_PREVIEW_MESSAGE_CONFIG"

    override fun saveConfig(customPreviewMessageConfig: CustomPreviewMessageConfig) {
        dataStore.set(key, customPreviewMessageConfig)
    }

    override fun deleteConfig() {
        // Clears by writing null under the same key that saveConfig and loadConfig use.
        dataStore.set(key, null)
    }

    override fun fetchConfig(
        unitId: String,
        onUpdatedListener: CustomPreviewMessageConfigDataSource.OnFetchedListener
    ) {
        throw IllegalStateException("Can't fetchConfig")
    }

    override fun loadConfig(): CustomPreviewMessageConfig? {
        return dataStore.get(key, CustomPreviewMessageConfig::class.java)
    }
}
