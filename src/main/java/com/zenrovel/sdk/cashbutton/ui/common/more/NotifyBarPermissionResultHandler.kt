/*
 * Handles a notification-bar permission result. A grant stores allowNotificationBar as true, and a
 * refusal unchecks both the notify-service and cash-pop switches without touching the pref.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.jvm.internal.Lambda

internal class NotifyBarPermissionResultHandler(private val fragment: MoreMainFragment) : Lambda<Unit>(1), (Boolean) -> Unit {
    override fun invoke(isAllowed: Boolean) {
        if (isAllowed) {
            PrefRepository.Account.allowNotificationBar = true
        } else {
            fragment.binding.avtCpMmfSwitchNotifyService.setChecked(false)
            fragment.binding.avtCpMmfSwitchCashpopService.setChecked(false)
        }
    }
}
