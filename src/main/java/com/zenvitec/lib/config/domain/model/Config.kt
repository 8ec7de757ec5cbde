/*
 * Looks up text values by key; an unknown key gives null, not an exception.
 */
package com.zenvitec.lib.config.domain.model

/**
 * One unit's remote config: every value is kept as text under its key.
 */
data class Config(val configs: HashMap<String, String>) {
    fun getValue(key: String): String? = configs[key]
}
