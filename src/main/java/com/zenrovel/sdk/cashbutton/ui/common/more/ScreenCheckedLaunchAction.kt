/*
 * Used as the launch callback by the notify-switch handler, it checks the screen switch. If that
 * throws NullPointerException, it logs an error and closes the parent activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import kotlin.jvm.internal.Lambda

internal class ScreenCheckedLaunchAction(private val fragment: MoreMainFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        try {
            fragment.binding.avtCpMmfSwitchScreenService.setChecked(true)
        } catch (e: NullPointerException) {
            LogTracer.e(block = ScreenCheckedLaunchNpeLog)
            fragment.parentActivity.actionClose()
        }
    }
}
