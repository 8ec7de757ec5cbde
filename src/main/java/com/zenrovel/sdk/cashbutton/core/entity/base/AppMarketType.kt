/*
 * from matches case-insensitively and, unlike the other parsers here, returns null rather than a
 * default for an unknown or null store.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** The store the host app is sold in; sent as "x-device-market". */
enum class AppMarketType(val value: String) {
    GOOGLEPLAY("googleplay"), ONESTORE("onestore"), GALAXYSTORE("galaxystore");

    companion object {
        fun from(value: String?): AppMarketType? = values().firstOrNull { it.value.equals(value, ignoreCase = true) }
    }
}
