/*
 * Holds the values passed to the config list call; ifa and both SDK fields may be null.
 */
package com.zenvitec.lib.config.domain.model

data class ConfigRequest(
    val appId: String,
    val unitId: String,
    val ifa: String?,
    val sdkVersion: String?,
    val sdkName: String?,
)
