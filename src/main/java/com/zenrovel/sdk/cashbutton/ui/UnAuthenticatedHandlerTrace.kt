/*
 * Returns a constant trace label on every call, as a string supplier.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnAuthenticatedHandlerTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> unAuthenticated -> executed -> handler"
}
