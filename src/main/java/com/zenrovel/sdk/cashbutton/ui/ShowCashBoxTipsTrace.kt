/*
 * Returns a fixed trace label whenever it is invoked as a function.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ShowCashBoxTipsTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> showCashBoxTips"
}
