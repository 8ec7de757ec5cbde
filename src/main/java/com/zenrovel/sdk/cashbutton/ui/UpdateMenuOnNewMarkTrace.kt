/*
 * Returns a constant trace label whenever it is invoked as a function.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object UpdateMenuOnNewMarkTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> updateMenuOnNewMark"
}
