/*
 * Names an ad unit's placement kinds; from matches the server name ignoring case, so "BANNER"
 * gives Banner, and gives null for any other name.
 */
package com.zenrovel.cashblock.domain.model.adunit.entity

/**
 * The kind of one placement unit of an ad unit, as the server names it.
 */
enum class AdsPlacementUnit(val value: String) {
    Banner("banner"),
    Native("native"),
    Interstitial("interstitial");

    companion object {
        fun from(value: String): AdsPlacementUnit? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
