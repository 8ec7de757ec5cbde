/*
 * Checks the fragment's notify-service switch when run; it changes no stored preference itself.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal class NotifyServiceStartAction(private val fragment: MoreMainFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        fragment.binding.avtCpMmfSwitchNotifyService.setChecked(true)
    }
}
