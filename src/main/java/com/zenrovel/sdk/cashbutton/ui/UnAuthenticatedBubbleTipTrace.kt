/*
 * Returns a fixed trace label on every call, as a string supplier.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UnAuthenticatedBubbleTipTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> unAuthenticated -> executed -> hide -> bubble tip"
}
