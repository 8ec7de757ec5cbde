/*
 * Lazily builds a log text with the exception message from adding a recent account.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class BankTransferAddRecentlyErrorMessage(private val e: Exception) : () -> String {
    override fun invoke(): String =
        "PrefRepository -> BankTransfer -> addRecentlyAccount -> Exception -> { error:${e.message} }"
}
