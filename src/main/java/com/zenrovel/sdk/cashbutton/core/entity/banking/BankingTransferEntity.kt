/*
 * Every field starts empty or zero and is filled by assignment. isValid ignores the amounts and
 * the bank name, so it is true once the code, number and holder are set, even while won and cash
 * are 0.
 */
package com.zenrovel.sdk.cashbutton.core.entity.banking

/**
 * The transfer the banking confirm screen fills in: the product's amounts, the chosen bank, the
 * account number and, once the real-name check passed, the account holder.
 */
internal class BankingTransferEntity {
    var won: Int = 0
    var cash: Int = 0
    var bankCode: String = ""
    var bankName: String = ""
    var bankIcon: String = ""
    var imageUrl: String = ""
    var accountNumber: String = ""
    var accountName: String = ""

    /** The bank, the account number and its verified holder are all known. */
    val isValid: Boolean
        get() = bankCode.isNotEmpty() && accountNumber.isNotEmpty() && accountName.isNotEmpty()
}
