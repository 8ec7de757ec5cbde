/*
 * Returns the same constant trace label each time it is invoked.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ShowPopPopBoxTipsTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> showPopPopBoxTips"
}
