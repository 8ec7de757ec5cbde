/*
 * Returns a constant log message that marks the inspection state.
 */
package com.zenrovel.sdk.cashbutton.ui

object InspectionLog : () -> String {
    override fun invoke(): String = "CashButtonLayout -> inspection"
}
