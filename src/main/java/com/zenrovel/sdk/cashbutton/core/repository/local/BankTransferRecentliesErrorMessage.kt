/*
 * Lazily builds a log text with the exception message from reading recent bank accounts.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class BankTransferRecentliesErrorMessage(private val e: Exception) : () -> String {
    override fun invoke(): String =
        "PrefRepository -> BankTransfer -> recentlyAccounts -> Exception -> { error:${e.message} }"
}
