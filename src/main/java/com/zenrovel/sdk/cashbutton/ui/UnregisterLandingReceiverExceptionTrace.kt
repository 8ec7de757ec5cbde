/*
 * Builds a trace message from the stored throwable's message, which prints as null when the
 * throwable has none.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class UnregisterLandingReceiverExceptionTrace(
    private val e: Throwable
) : () -> String {
    override fun invoke(): String = "CashButtonLayout -> unregisterLandingReceiver::exception -> ${e.message}"
}
