/*
 * Supplies the message logged when checking the cash display switch throws NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object HaruDisplayOnNullLog : () -> String {
    override fun invoke(): String = "MoreMainFragment -> useCashDisplay<Checked> -> useHaruNotification is true // NullPointerException"
}
