/*
 * Fixed log text marking the setCashButtonHide step of CashButtonLayout.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object SetCashButtonHideMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout -> setCashButtonHide"
}
