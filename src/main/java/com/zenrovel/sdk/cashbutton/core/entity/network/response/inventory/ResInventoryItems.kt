/*
 * Parses a JSON array of inventory items into one flat list ready for display, split into two
 * groups. Each element is read into an InventoryItemEntity, with voucher or cash detail attached
 * by type as in the single-item parser. Items whose status is UNCHECKED or CHECKED go straight
 * into itemList in array order, and every other status goes into a separate list that opens with a
 * SECTION header entry. That separate list is appended after the active items only when it holds
 * at least one real item, so the header never appears on its own.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemStatusType
import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryVoucherEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONArray

internal class ResInventoryItems : EnvelopeSuccess() {
    
    val itemList: MutableList<InventoryItemEntity> = mutableListOf()
    
    override fun makeBody(responseValue: String) {
        val expiredItems = mutableListOf<InventoryItemEntity>()
        // The header entry is added first so that it comes before the items it groups. Its empty
        // ids and null entities mark it as a label rather than a real item, and DateTime() stamps
        // it with the moment of parsing.
        expiredItems.add(
            InventoryItemEntity(
                storeID = "",
                inventoryID = "",
                itemID = "",
                isUsed = true,
                isDisplay = true,
                expireDateTime = DateTime(),
                name = "사용완료 및 만료된 상품",
                type = InventoryItemType.SECTION,
                status = InventoryItemStatusType.UNCHECKED,
                imageUrl = "",
                cashEntity = null,
                voucherEntity = null
            )
        )
        // Every element handed to this block is parsed the same way, and only its status decides
        // which list it joins.
        JSONArray(responseValue).until { item ->
            val storeID = item.toStringValue("storeID")
            val inventoryID = item.toStringValue("inventoryID")
            val itemID = item.toStringValue("itemID")
            val isUsed = item.toBooleanValue("isUsed")
            val isDisplay = item.toBooleanValue("isDisplay")
            val expireDateTime = item.toDateTimeValue("expireDateTime")
            val name = item.toStringValue("name")
            val type = InventoryItemType.from(item.toIntValue("type"))
            val imageUrl = item.toStringValue("imageUrl")
            val status = InventoryItemStatusType.from(item.toIntValue("status"))
            
            var voucherEntity: InventoryVoucherEntity? = null
            var cashEntity: InventoryCashEntity? = null
            
            if (type == InventoryItemType.VOUCHER) {
                voucherEntity = InventoryVoucherEntity(
                    description = item.toStringValue("description"),
                    usage = item.toStringValue("usage"),
                    productID = item.toStringValue("productID"),
                    pinNumber = item.toStringValue("pinNumber"),
                    used = item.toBooleanValue("voucherUsed")
                )
            } else if (type == InventoryItemType.CASH) {
                cashEntity = InventoryCashEntity(
                    accumulateTypeID = item.toIntValue("accumulateType"),
                    amount = item.toIntValue("amount"),
                    cashTransactionID = item.toStringValue("cashTransactionID")
                )
            }
            
            // status is read from its own key, separate from isUsed, and it is the only input to
            // this split, so isUsed has no effect on where an item is placed.
            if (status == InventoryItemStatusType.UNCHECKED || status == InventoryItemStatusType.CHECKED) {
                this@ResInventoryItems.itemList.add(
                    InventoryItemEntity(
                        storeID = storeID,
                        inventoryID = inventoryID,
                        itemID = itemID,
                        isUsed = isUsed,
                        isDisplay = isDisplay,
                        expireDateTime = expireDateTime,
                        name = name,
                        type = type,
                        imageUrl = imageUrl,
                        status = status,
                        cashEntity = cashEntity,
                        voucherEntity = voucherEntity
                    )
                )
            } else {
                expiredItems.add(
                    InventoryItemEntity(
                        storeID = storeID,
                        inventoryID = inventoryID,
                        itemID = itemID,
                        isUsed = isUsed,
                        isDisplay = isDisplay,
                        expireDateTime = expireDateTime,
                        name = name,
                        type = type,
                        imageUrl = imageUrl,
                        status = status,
                        cashEntity = cashEntity,
                        voucherEntity = voucherEntity
                    )
                )
            }
        }
        // The check is greater than one because the header alone already gives a size of one. For
        // example, statuses UNCHECKED, some other value and CHECKED give an itemList of the first
        // item, the third item, the header and then the second item. With no other-status items,
        // the list holds just the first and third.
        if (expiredItems.size > 1) {
            this.itemList.addAll(expiredItems)
        }
    }
}
