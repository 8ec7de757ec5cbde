package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.item

/** Cash kept in the inventory: how it was earned, its amount and transaction. */
data class InventoryCashEntity(
    val accumulateTypeID: Int,
    val amount: Int,
    val cashTransactionID: String
)
