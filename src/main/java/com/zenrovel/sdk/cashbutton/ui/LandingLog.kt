/*
 * Returns a constant log message that marks a landing event.
 */
package com.zenrovel.sdk.cashbutton.ui

object LandingLog : () -> String {
    override fun invoke(): String = "CashButtonLayout -> landing"
}
