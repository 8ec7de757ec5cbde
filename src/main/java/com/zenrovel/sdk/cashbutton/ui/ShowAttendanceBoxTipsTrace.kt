/*
 * Returns a constant trace label each time it is invoked as a function.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object ShowAttendanceBoxTipsTrace : () -> String {
    override fun invoke(): String = "CashButtonLayout -> showAttendanceBoxTips"
}
