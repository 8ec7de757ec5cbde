/*
 * Formats the log text for a throwable raised while registering the landing receiver. A null
 * message prints as null.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal class RegisterLandingReceiverExceptionMessage(private val throwable: Throwable) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout -> registerLandingReceiver::exception -> ${throwable.message}"
}
