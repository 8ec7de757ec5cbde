/*
 * Fixed log text marking the updateCashBox step of CashButtonLayout.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object CashBoxUpdateMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout -> updateCashBox"
}
