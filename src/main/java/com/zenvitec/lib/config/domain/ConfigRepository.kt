/*
 * Declares the config store: fetching a unit's Config, reading one value as a nullable String, and
 * checking for and running updates from ConfigParams.
 */
package com.zenvitec.lib.config.domain

import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single
import io.reactivex.Completable

interface ConfigRepository {
    fun fetchConfigs(unitId: String): Single<Config>

    fun isUpdateRequired(configParams: ConfigParams): Boolean

    fun getConfig(unitId: String, key: String): String?

    fun update(configParams: ConfigParams): Completable
}
