/*
 * Fixed log text for registerCashNotifyService when the notification permission check reports the
 * permission as allowed.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object RegisterCashNotifyServiceAllowedMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout -> registerCashNotifyService -> checkAllowPostNotifyPermission -> is allow"
}
