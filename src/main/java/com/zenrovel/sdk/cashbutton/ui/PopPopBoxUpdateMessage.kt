/*
 * Fixed log text marking the updatePopPopBox step of CashButtonLayout.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object PopPopBoxUpdateMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout -> updatePopPopBox"
}
