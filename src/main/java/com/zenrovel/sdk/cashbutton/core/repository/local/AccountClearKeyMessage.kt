/*
 * Lazily builds a log text naming one key being cleared from accounts.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class AccountClearKeyMessage(private val element: String) : () -> String {
    override fun invoke(): String = "PrefRepository -> clearAccounts { keyName: $element }"
}
