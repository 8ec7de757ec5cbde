/*
 * Supplies the message logged when unchecking the cash display switch throws NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object HaruDisplayOffNullLog : () -> String {
    override fun invoke(): String = "MoreMainFragment -> useCashDisplay<Checked> -> useHaruNotification is false // NullPointerException"
}
