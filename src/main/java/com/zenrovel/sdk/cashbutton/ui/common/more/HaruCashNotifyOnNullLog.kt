/*
 * Supplies the message logged when checking the full cash-notification switch throws
 * NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object HaruCashNotifyOnNullLog : () -> String {
    override fun invoke(): String = "MoreMainFragment -> useCashNotify<Checked> -> check-permission is true // NullPointerException"
}
