/*
 * Fixed log text marking the updateSignUp step of CashButtonLayout.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object SignUpMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout ->  updateSignUp"
}
