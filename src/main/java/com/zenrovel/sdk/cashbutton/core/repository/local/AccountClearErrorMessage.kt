/*
 * Lazily builds a log text naming the key that failed while clearing accounts, plus its exception
 * message.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal class AccountClearErrorMessage(private val element: String, private val exception: Throwable) : () -> String {
    override fun invoke(): String = "PrefRepository -> clearAccounts { keyName: $element, exception: ${exception.message} }"
}
