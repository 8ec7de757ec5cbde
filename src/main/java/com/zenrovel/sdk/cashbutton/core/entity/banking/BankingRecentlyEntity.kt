/*
 * Describes a recently used bank account with its bank details, plus a mutable selection flag that
 * starts false.
 */
package com.zenrovel.sdk.cashbutton.core.entity.banking

internal data class BankingRecentlyEntity(
    val bankCode: String,
    val bankName: String,
    val bankIcon: String,
    val imageUrl: String,
    val bankAccountName: String,
    val bankAccountNumber: String,
    var isSelected : Boolean = false
)
