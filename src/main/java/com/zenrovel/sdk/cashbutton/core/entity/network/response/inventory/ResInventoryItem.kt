/*
 * Parses one inventory item from a JSON object string into read-only properties that only makeBody
 * can set. Common fields are read first, then the numeric type code picks which detail entity is
 * built: voucher fields for VOUCHER, cash fields for CASH, and neither for any other type.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.entity.base.InventoryItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryCashEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item.InventoryVoucherEntity
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONObject

internal class ResInventoryItem : EnvelopeSuccess() {
    
    /**
     * Because this and the other lateinit properties are lateinit, reading any of them before
     * makeBody has run throws UninitializedPropertyAccessException.
     */
    lateinit var storeID: String
        private set
    var inventoryID: String = ""
        private set
    lateinit var itemID: String
        private set
    var isUsed: Boolean = false
        private set
    var isDisplay: Boolean = false
        private set
    var expireDateTime: DateTime? = null
        private set
    lateinit var name: String
        private set
    lateinit var itemType: InventoryItemType
        private set
    lateinit var imageUrl: String
        private set
    var voucherEntity: InventoryVoucherEntity? = null
        private set
    var cashEntity: InventoryCashEntity? = null
        private set
    
    override fun makeBody(responseValue: String) {
        val item = JSONObject(responseValue)
        this.storeID = item.toStringValue("storeID")
        this.inventoryID = item.toStringValue("inventoryID")
        this.itemID = item.toStringValue("itemID")
        this.isUsed = item.toBooleanValue("isUsed")
        this.isDisplay = item.toBooleanValue("isDisplay")
        // The expiry goes into a nullable property, unlike the lateinit string fields, so callers
        // must handle an item without a DateTime.
        this.expireDateTime = item.toDateTimeValue("expireDateTime")
        this.name = item.toStringValue("name")
        // itemType has to be assigned before the branch below, since it is what decides which
        // detail entity gets built.
        this.itemType = InventoryItemType.from(item.toIntValue("type"))
        this.imageUrl = item.toStringValue("imageUrl")
        
        // This branch sets at most one of voucherEntity and cashEntity, so for any other type both
        // stay null and callers need a null check on each.
        if (this.itemType == InventoryItemType.VOUCHER) {
            voucherEntity = InventoryVoucherEntity(
                description = item.toStringValue("description"),
                usage = item.toStringValue("usage"),
                productID = item.toStringValue("productID"),
                pinNumber = item.toStringValue("pinNumber"),
                used = item.toBooleanValue("voucherUsed")
            )
        } else if (this.itemType == InventoryItemType.CASH) {
            // The JSON key accumulateType feeds the accumulateTypeID parameter, so the key and the
            // parameter names differ here.
            cashEntity = InventoryCashEntity(
                accumulateTypeID = item.toIntValue("accumulateType"),
                amount = item.toIntValue("amount"),
                cashTransactionID = item.toStringValue("cashTransactionID")
            )
        }
    }
}
