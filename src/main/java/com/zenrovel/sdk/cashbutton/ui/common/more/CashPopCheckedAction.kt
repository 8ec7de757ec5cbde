/*
 * Handles the cash-pop switch being turned on in MoreMainFragment. If the haru notification
 * setting is on and post-notification permission is granted, it runs age verification and then the
 * overlay permission check. Without permission it calls NotifyHelper.checkAllowSystemNotification
 * with CashPopPermissionSwitchOff as the callback. With the setting off it unchecks the switch.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer

internal class CashPopCheckedAction(private val fragment: MoreMainFragment) : () -> Unit {
    override fun invoke() {
        if (AppConstants.Setting.NotificationBar.useHaruNotification) {
            if (NotifyHelper.checkAllowPostNotifyPermission(fragment.parentActivity)) {
                // With no context, nothing runs and the switch keeps its current state.
                if (fragment.context != null) {
                    // second parameter keeps its default value
                    AgeVerifyHelper.ageVerify(fragment.parentActivity) { CashPopOverlayPermission(fragment)(it) }
                }

            } else NotifyHelper.checkAllowSystemNotification(fragment.parentActivity, CashPopPermissionSwitchOff(fragment))
        } else {
            // If reading binding throws NullPointerException, the catch logs CashPopOffNullLog and
            // closes the parent activity instead of crashing.
            try {
                fragment.binding.avtCpMmfSwitchCashpopService.isChecked = false
            } catch (e: NullPointerException) {
                LogTracer.e { CashPopOffNullLog() }
                fragment.parentActivity.actionClose()
            }
        }
    }
}
