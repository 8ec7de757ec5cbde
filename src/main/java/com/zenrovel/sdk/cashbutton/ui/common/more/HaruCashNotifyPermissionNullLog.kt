/*
 * Message logged when the permission-denied callback cannot uncheck the full cash-notification
 * switch.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object HaruCashNotifyPermissionNullLog : () -> String {
    override fun invoke(): String = "MoreMainFragment -> useCashNotify<Checked> -> check-permission is false // NullPointerException"
}
