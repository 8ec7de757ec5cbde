/*
 * A stateless singleton that returns the same fixed log text for account clearing.
 */
package com.zenrovel.sdk.cashbutton.core.repository.local

internal object ClearAccountsMessage : () -> String {
    override fun invoke(): String = "PrefRepository -> clearAccounts"
}
