/*
 * Callback passed to NotifyHelper.checkAllowSystemNotification. It ignores openSettings and on
 * every call tries to uncheck the cash-pop switch. If binding access throws NullPointerException,
 * it logs and closes the parent activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal class CashPopPermissionSwitchOff(private val fragment: MoreMainFragment) : (Boolean) -> Unit {
    override fun invoke(openSettings: Boolean) {
        try {
            fragment.binding.avtCpMmfSwitchCashpopService.isChecked = false
        } catch (e: NullPointerException) {
            LogTracer.e { CashPopPermissionNullLog() }
            fragment.parentActivity.actionClose()
        }
    }
}
