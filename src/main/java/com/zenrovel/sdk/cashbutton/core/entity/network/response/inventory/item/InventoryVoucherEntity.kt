/*
 * Plain holder of a voucher's details. voucherUsed simply returns used, so the two names always
 * agree.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item

/** A voucher in the inventory: its text, how to use it, the product and its PIN. */
data class InventoryVoucherEntity(
    val description: String,
    val usage: String,
    val productID: String,
    val pinNumber: String,
    val used: Boolean
) {
    val voucherUsed: Boolean get() = used
}
