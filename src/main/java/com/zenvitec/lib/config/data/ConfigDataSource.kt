/*
 * Common contract for config stores, keyed by unit id: single-value lookup, whole-config load and
 * replacement.
 */
package com.zenvitec.lib.config.data

import com.zenvitec.lib.config.domain.model.Config
import io.reactivex.Single

internal interface ConfigDataSource {
    fun getValue(unitId: String, key: String): String?
    fun getAllConfig(unitId: String): Single<Config>
    fun updateConfig(unitId: String, config: Config)
}
