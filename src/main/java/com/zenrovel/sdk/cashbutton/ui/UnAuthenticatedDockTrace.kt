/*
 * Returns the same fixed trace label each time it is invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnAuthenticatedDockTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> unAuthenticated -> executed -> hide -> dock"
}
