/*
 * Tab names parse case-insensitively, e.g. "Feed" gives FEED; a null or unknown name gives NONE.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

/** The dashboard's bottom tabs. */
enum class BottomTabMenuType(val value: String) {
    NONE(""), FEED("feed"), OFFERWALL("offerwall"), NEWS("news"), USE("use"), INVENTORY("inventory"), MORE("more");

    companion object {
        fun from(value: String?): BottomTabMenuType = values().firstOrNull { it.value.equals(value, ignoreCase = true) } ?: NONE
    }
}
