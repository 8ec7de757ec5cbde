/*
 * Fixed log text marking entry into the registerCashNotifyService step of CashButtonLayout.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object RegisterCashNotifyServiceMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout -> registerCashNotifyService"
}
