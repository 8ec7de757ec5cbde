/*
 * Holds one inventory entry as a plain data class. Only status is mutable, and because it is a
 * constructor property, changing it also changes equals and hashCode. Cash and voucher details are
 * nullable and attached per entry, and itemType just returns type.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import org.joda.time.DateTime

/** One item of the user's inventory (or a section header of the list). */
data class InventoryItemEntity(
    val storeID: String,
    val inventoryID: String,
    val itemID: String,
    val isUsed: Boolean,
    val isDisplay: Boolean,
    val expireDateTime: DateTime?,
    val name: String,
    val type: InventoryItemType,
    var status: InventoryItemStatusType,
    val imageUrl: String,
    val cashEntity: InventoryCashEntity?,
    val voucherEntity: InventoryVoucherEntity?
) {
    val itemType: InventoryItemType get() = type
}
