/*
 * Handles the full cash-notification switch being turned on in MoreMainFragment. If the haru
 * notification setting is on and post-notification permission is granted, it checks the switch,
 * stores the preference and broadcasts a balance update. Without permission it calls
 * NotifyHelper.checkAllowSystemNotification with HaruCashNotifyPermissionSwitchOff as the
 * callback. With the setting off it unchecks the switch.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class HaruCashNotifyCheckedAction(private val fragment: MoreMainFragment) : () -> Unit {
    override fun invoke() {
        if (AppConstants.Setting.NotificationBar.useHaruNotification) {
            if (NotifyHelper.checkAllowPostNotifyPermission(fragment.parentActivity)) {
                // The steps run in order, so a NullPointerException on binding skips both the
                // preference write and the broadcast. The catch then logs HaruCashNotifyOnNullLog
                // and closes the parent activity.
                try {
                    fragment.binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = true
                    PrefRepository.NotificationBar.setUseCashNotify(true)
                    FlowerBroadcast.updatedReceivableBalance()
                } catch (e: NullPointerException) {
                    LogTracer.e { HaruCashNotifyOnNullLog() }
                    fragment.parentActivity.actionClose()
                }
            } else NotifyHelper.checkAllowSystemNotification(fragment.parentActivity, HaruCashNotifyPermissionSwitchOff(fragment))
        } else {
            // A failure while unchecking is logged with a different message and also closes the
            // activity.
            try {
                fragment.binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = false
            } catch (e: NullPointerException) {
                LogTracer.e { HaruCashNotifyOffNullLog() }
                fragment.parentActivity.actionClose()
            }

        }
    }
}
