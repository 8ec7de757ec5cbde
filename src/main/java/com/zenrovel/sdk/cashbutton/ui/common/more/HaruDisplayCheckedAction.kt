/*
 * Handles the cash display switch being turned on in MoreMainFragment. If the haru notification
 * setting is on and post-notification permission is granted, it checks the switch, saves
 * setUseCash(true) and broadcasts a balance update. Without permission it calls
 * NotifyHelper.checkAllowSystemNotification with HaruDisplayPermissionSwitchOff as the callback.
 * With the setting off it unchecks the switch.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal class HaruDisplayCheckedAction(private val fragment: MoreMainFragment) : () -> Unit {
    override fun invoke() {
        if (AppConstants.Setting.NotificationBar.useHaruNotification) {
            if (NotifyHelper.checkAllowPostNotifyPermission(fragment.parentActivity)) {
                // Because binding is read first, a NullPointerException stops the preference write
                // and the broadcast. The catch then logs HaruDisplayOnNullLog and closes the
                // parent activity.
                try {
                    fragment.binding.avtCpMmfSwitchHaruNotifyService.isChecked = true
                    PrefRepository.NotificationBar.setUseCash(true)
                    FlowerBroadcast.updatedReceivableBalance()
                } catch (e: NullPointerException) {
                    LogTracer.e { HaruDisplayOnNullLog() }
                    fragment.parentActivity.actionClose()
                }
            } else NotifyHelper.checkAllowSystemNotification(fragment.parentActivity, HaruDisplayPermissionSwitchOff(fragment))
        } else {
            // Unchecking here changes only the switch and writes no preference.
            try {
                fragment.binding.avtCpMmfSwitchHaruNotifyService.isChecked = false
            } catch (e: NullPointerException) {
                LogTracer.e { HaruDisplayOffNullLog() }
                fragment.parentActivity.actionClose()
            }

        }
    }
}
