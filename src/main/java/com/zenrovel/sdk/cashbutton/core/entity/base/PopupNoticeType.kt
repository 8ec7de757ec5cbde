/*
 * Integer codes for popup notice modes, where from falls back to ONETIME for any code other than 2
 * or 3.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class PopupNoticeType(val value: Int) {
    ONETIME(1),
    TODAY(2),
    NEVER(3);

    fun equals(other: Int): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: Int): PopupNoticeType {
            return values().firstOrNull { it.value == value } ?: ONETIME
        }
    }
}
