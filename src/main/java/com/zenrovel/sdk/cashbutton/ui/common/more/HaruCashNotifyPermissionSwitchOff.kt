/*
 * Callback passed to NotifyHelper.checkAllowSystemNotification. It ignores openSettings and tries
 * to uncheck the full cash-notification switch without touching preferences. If binding access
 * throws NullPointerException, it logs and closes the parent activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal class HaruCashNotifyPermissionSwitchOff(private val fragment: MoreMainFragment) : (Boolean) -> Unit {
    override fun invoke(openSettings: Boolean) {
        try {
            fragment.binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = false
        } catch (e: NullPointerException) {
            LogTracer.e { HaruCashNotifyPermissionNullLog() }
            fragment.parentActivity.actionClose()
        }
    }
}
