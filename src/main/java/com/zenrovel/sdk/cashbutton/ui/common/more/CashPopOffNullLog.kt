/*
 * Supplies the message logged when unchecking the cash-pop switch hits a NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object CashPopOffNullLog : () -> String {
    override fun invoke(): String = "MoreMainFragment -> useCashPop<Checked> -> useHaruNotification is false // NullPointerException"
}
