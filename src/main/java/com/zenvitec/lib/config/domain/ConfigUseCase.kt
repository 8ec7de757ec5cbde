/*
 * Reads typed config values for a unit through a ConfigRepository. It falls back to the caller's
 * default when a key is missing or cannot be parsed, and runs an update only when the repository
 * says one is needed.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.BuzzLog
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single
import io.reactivex.Completable

internal class ConfigUseCase(
    private val repository: ConfigRepository,
) {
    fun fetchConfigs(unitId: String): Single<Config> {
        return repository.fetchConfigs(unitId)
    }

    fun getBoolean(unitId: String, key: String, defaultValue: Boolean): Boolean {
        // toBoolean is true only for "true", ignoring case, so any other stored text gives false
        // rather than the default.
        return repository.getConfig(unitId, key)?.toBoolean() ?: return defaultValue
    }

    fun getDouble(unitId: String, key: String, defaultValue: Double): Double {
        return try {
            // A missing key returns the default at once. Text such as "1.5x" throws
            // NumberFormatException, which is logged before the default is returned.
            repository.getConfig(unitId, key)?.toDouble() ?: return defaultValue
        } catch (exception: NumberFormatException) {
            BuzzLog.e("ConfigUseCase", "Failed to parse double", exception)
            defaultValue
        }
    }

    fun getLong(unitId: String, key: String, defaultValue: Long): Long {
        return try {
            repository.getConfig(unitId, key)?.toLong() ?: return defaultValue
        } catch (exception: NumberFormatException) {
            BuzzLog.e("ConfigUseCase", "Failed to parse long", exception)
            defaultValue
        }
    }

    fun getString(unitId: String, key: String, defaultValue: String): String {
        return repository.getConfig(unitId, key) ?: defaultValue
    }

    fun isUpdateRequired(configParams: ConfigParams): Boolean {
        return repository.isUpdateRequired(configParams)
    }

    fun update(configParams: ConfigParams): Completable {
        // When no update is required, the update is skipped and an already completed Completable
        // is returned.
        return if (repository.isUpdateRequired(configParams)) {
            repository.update(configParams)
        } else {
            Completable.complete()
        }
    }
}
