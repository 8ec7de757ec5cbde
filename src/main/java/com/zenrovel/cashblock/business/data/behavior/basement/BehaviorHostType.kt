/*
 * Picks the API host. from lowercases its input, so "QA" gives QA with sub-domain api-test, and
 * any unknown value falls back to LIVE.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

/**
 * The API host the data calls go to, from the manifest's host setting: "dev", "qa" or "live".
 */
enum class BehaviorHostType(val value: String, val subDomain: String) {
    DEV("dev", "api-dev"),
    QA("qa", "api-test"),
    LIVE("live", "api");

    companion object {
        fun from(value: String): BehaviorHostType = values().firstOrNull { it.value == value.lowercase() } ?: LIVE
    }
}
