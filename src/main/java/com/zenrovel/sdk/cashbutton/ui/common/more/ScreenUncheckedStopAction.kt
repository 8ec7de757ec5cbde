/*
 * Unchecks the screen switch. If that throws NullPointerException, it logs its own error message
 * and closes the parent activity.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import kotlin.jvm.internal.Lambda

internal class ScreenUncheckedStopAction(private val fragment: MoreMainFragment) : Lambda<Unit>(0), () -> Unit {
    override fun invoke() {
        try {
            fragment.binding.avtCpMmfSwitchScreenService.setChecked(false)
        } catch (e: NullPointerException) {
            LogTracer.e(block = ScreenUncheckedStopNpeLog)
            fragment.parentActivity.actionClose()
        }
    }
}
