/*
 * Pairs a nullable JSON settings object with its update time; of() builds one from both values.
 */
package com.zenrovel.cashblock.domain.model.remote.entity

import org.json.JSONObject

internal data class SettingEntity(
    val updateDateTime: Long = 0,
    val settings: JSONObject? = null,
) {
    companion object {
        fun of(updateDateTime: Long, settings: JSONObject?): SettingEntity {
            return SettingEntity(updateDateTime = updateDateTime, settings = settings)
        }
    }
}
