/*
 * Message logged when the permission-denied callback cannot uncheck the cash display switch.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

internal object HaruDisplayPermissionNullLog : () -> String {
    override fun invoke(): String = "MoreMainFragment -> useCashDisplay<Checked> -> check-permission is false // NullPointerException"
}
