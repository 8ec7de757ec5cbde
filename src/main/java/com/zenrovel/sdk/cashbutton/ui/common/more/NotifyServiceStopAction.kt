/*
 * Turns the notification feature off. It clears allowNotificationBar and stops the notify service
 * with the parent activity as context. It then stops the cash screen, clears its on pref, and
 * unchecks the cash-pop and screen switches.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import kotlin.jvm.internal.Lambda

internal class NotifyServiceStopAction(private val fragment: MoreMainFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        with(PrefRepository.Account) {
            allowNotificationBar = false
            with(fragment) {
                CashNotifyService.stop(context = parentActivity)
                binding.avtCpMmfSwitchCashpopService.setChecked(false)
                CashScreenHelper.stopScreen()
                PrefRepository.CashScreen.on = false
                binding.avtCpMmfSwitchScreenService.setChecked(false)
            }
        }
    }
}
