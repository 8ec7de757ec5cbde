/*
 * Returns a constant trace label whenever it is invoked as a function.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnAuthenticatedButtonTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> unAuthenticated -> executed -> hide -> button"
}
