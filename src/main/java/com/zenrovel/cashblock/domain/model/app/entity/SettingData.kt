/*
 * Holds a settings JSON object together with its update timestamp, both empty by default.
 */
package com.zenrovel.cashblock.domain.model.app.entity

import org.json.JSONObject

data class SettingData(
    val updateDateTime: Long = 0L,
    val settings: JSONObject? = null,
)
