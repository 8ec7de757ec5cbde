/*
 * Returns a fixed trace label whenever it is invoked as a function.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnAuthenticatedPopupsTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> unAuthenticated -> executed -> hide -> popups"
}
