/*
 * Fixed log text marking the updateWithdraw step of CashButtonLayout.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object UserWithdrawMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout ->  updateWithdraw"
}
