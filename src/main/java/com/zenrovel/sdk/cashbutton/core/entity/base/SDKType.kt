/*
 * String keys for SDK variants, where both from and equals compare case-sensitively, so
 * "CashButton" falls back to NONE, and the equals overload can only be called inside the module.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class SDKType(val value: String) {
    NONE("none"),
    BUTTON("cashbutton"),
    CHANNELING("cashmore"),
    CHANNELING_DIRECT("cashmore_direct"),
    CHANNELING_DIRECT2("cashmore_direct2")
    ;

    internal fun equals(other: String): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: String): SDKType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
