/*
 * Stop callback from the notify-switch handler that unchecks the screen switch. On
 * NullPointerException it logs an error and closes the parent activity instead.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import kotlin.jvm.internal.Lambda

internal class ScreenCheckedStopAction(private val fragment: MoreMainFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        try {
            fragment.binding.avtCpMmfSwitchScreenService.setChecked(false)
        } catch (e: NullPointerException) {
            LogTracer.e(block = ScreenCheckedStopNpeLog)
            fragment.parentActivity.actionClose()
        }
    }
}
