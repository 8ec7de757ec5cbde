/*
 * Supplies the message logged when unchecking the full cash-notification switch throws
 * NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object HaruCashNotifyOffNullLog : () -> String {
    override fun invoke(): String = "MoreMainFragment -> useCashNotify<Checked> -> useHaruNotification is false // NullPointerException"
}
