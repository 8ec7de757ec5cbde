/*
 * Message logged when the permission-denied callback cannot uncheck the cash-pop switch.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object CashPopPermissionNullLog : () -> String {
    override fun invoke(): String = "MoreMainFragment -> useCashPop<Checked> -> check-permission is false // NullPointerException"
}
