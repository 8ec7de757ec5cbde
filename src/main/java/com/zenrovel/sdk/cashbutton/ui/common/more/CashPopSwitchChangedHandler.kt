/*
 * Reacts to the cash-pop switch changing, given whether the notification-bar switch is on and
 * whether it is allowed. It logs both flags, then forces the notify-service switch back to the
 * stored allowNotificationBar pref. Finally it either starts age verification, turns both switches
 * on, or turns the cash-pop switch off.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.common.AgeVerifyHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.jvm.internal.Lambda

internal class CashPopSwitchChangedHandler(private val fragment: MoreMainFragment) : Lambda<Unit>(2), (Boolean, Boolean) -> Unit {
    override fun invoke(isNotibarSwitchOn: Boolean, isNotibarAllow: Boolean) {
        LogTracer.i(block = NotiSwitchCheckedLog(isNotibarSwitchOn, isNotibarAllow))
        // Keeps the notify-service switch from drifting away from the stored pref before any
        // branch runs.
        if (fragment.binding.avtCpMmfSwitchNotifyService.isChecked() != PrefRepository.Account.allowNotificationBar) {
            fragment.binding.avtCpMmfSwitchNotifyService.setChecked(PrefRepository.Account.allowNotificationBar)
        }
        if (isNotibarSwitchOn) {
            if (isNotibarAllow) {
                // Age verification only starts while the fragment still has a context; if it is
                // null, nothing happens.
                fragment.context?.apply {
                    AgeVerifyHelper.ageVerify(
                        activity = fragment.parentActivity,
                        callback = AgeVerifyOverlayCallback(fragment)
                    )
                }
            } else {
                fragment.binding.avtCpMmfSwitchNotifyService.setChecked(true)
                fragment.binding.avtCpMmfSwitchCashpopService.setChecked(true)
            }
        } else {
            fragment.binding.avtCpMmfSwitchCashpopService.setChecked(false)
        }
    }
}
