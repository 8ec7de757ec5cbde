/*
 * Integer codes for pick item list kinds, where from maps unknown codes to NONE, which also owns
 * code 0.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class PickItemListType(val value: Int) {
    NONE(0),
    PICK(1),
    FAVORITE(2),
    PURCHASE(3);

    fun equals(other: Int): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: Int): PickItemListType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
