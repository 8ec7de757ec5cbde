/*
 * Returns a constant step label whenever it is invoked as a function.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object CashButtonShowStepCTrace : () -> String {
    override fun invoke(): String = "C-0"
}
