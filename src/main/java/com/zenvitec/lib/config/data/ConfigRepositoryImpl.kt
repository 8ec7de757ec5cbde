/*
 * Coordinates remote fetching, local storage and update-time metadata for configs. Single-value
 * reads come only from local storage, and fetchConfigs returns remote data without saving it.
 * update() fetches, saves the result locally, then stamps a fresh ConfigMetadata that
 * isUpdateRequired checks later.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.ConfigRepository
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single
import io.reactivex.Completable

internal class ConfigRepositoryImpl(
    private val configRemoteDataSource: ConfigDataSource,
    private val configLocalDataSource: ConfigDataSource,
    private val configMetadataSource: ConfigMetadataSource
) : ConfigRepository {

    override fun fetchConfigs(unitId: String): Single<Config> {
        return configRemoteDataSource.getAllConfig(unitId)
    }

    override fun getConfig(unitId: String, key: String): String? {
        return configLocalDataSource.getValue(unitId, key)
    }

    override fun isUpdateRequired(configParams: ConfigParams): Boolean {
        val metadata = configMetadataSource.getConfigMetadata(configParams)
        // True when nothing was recorded for these params, or when the stamp is older than six
        // hours; for example, a stamp made seven hours ago returns true.
        return metadata == null || metadata.isOutdated()
    }

    override fun update(configParams: ConfigParams): Completable {
        val unitId = configParams.unitId
        // Store the fetched configs locally, then record when they were updated
        return configRemoteDataSource.getAllConfig(unitId)
            .doOnSuccess { configLocalDataSource.updateConfig(unitId, it) }
            .doOnSuccess { configMetadataSource.setConfigMetadata(configParams, ConfigMetadata()) }
            .ignoreElement()
    }

    companion object {
        const val TAG = "ConfigRepositoryImpl"
    }
}
