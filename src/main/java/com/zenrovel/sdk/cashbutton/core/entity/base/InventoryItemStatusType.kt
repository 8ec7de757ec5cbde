/*
 * Integer status codes for inventory items, where from turns a raw code into a status and falls
 * back to NONE for any unmatched code, such as 7.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class InventoryItemStatusType(val value: Int) {
    NONE(0),
    UNCHECKED(1),
    CHECKED(2),
    USED(3),
    EXPIRED(4);

    fun equals(other: Int): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: Int): InventoryItemStatusType {
            return values().firstOrNull { it.value == value } ?: NONE
        }
    }
}
