/*
 * Responds to the notify-service switch by following the stored allowNotificationBar pref rather
 * than the passed flag. The switch is first reset to that pref. The cash screen is then launched
 * or stopped, with callbacks that check or uncheck the screen switch.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.jvm.internal.Lambda

internal class NotifySwitchChangedHandler(private val fragment: MoreMainFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(checked: Boolean) {
        if (fragment.binding.avtCpMmfSwitchNotifyService.isChecked() != PrefRepository.Account.allowNotificationBar) {
            fragment.binding.avtCpMmfSwitchNotifyService.setChecked(PrefRepository.Account.allowNotificationBar)
        }
        if (PrefRepository.Account.allowNotificationBar) {
            CashScreenHelper.launch(fragment.parentActivity, ScreenCheckedLaunchAction(fragment))
        } else {
            CashScreenHelper.stopScreen(ScreenCheckedStopAction(fragment))
        }
    }
}
