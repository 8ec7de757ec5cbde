/*
 * Integer codes for inventory item kinds, where from falls back to VOUCHER for unknown codes, so
 * code 0 reads as VOUCHER.
 */
package com.zenrovel.sdk.cashbutton.core.entity.base

enum class InventoryItemType(val value: Int) {
    VOUCHER(1),
    CASH(2),
    SECTION(99);

    fun equals(other: Int): Boolean {
        return this.value == other
    }

    companion object {
        fun from(value: Int): InventoryItemType {
            return values().firstOrNull { it.value == value } ?: VOUCHER
        }
    }
}
