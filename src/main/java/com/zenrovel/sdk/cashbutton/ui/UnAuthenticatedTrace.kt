/*
 * Returns the same constant trace label each time it is invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnAuthenticatedTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> unAuthenticated"
}
