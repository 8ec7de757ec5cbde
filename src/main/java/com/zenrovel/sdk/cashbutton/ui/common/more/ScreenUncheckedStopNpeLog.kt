/*
 * Constant error message logged by ScreenUncheckedStopAction when unchecking the screen switch
 * throws NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal object ScreenUncheckedStopNpeLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "MoreMainFragment -> avtCpMmfSwitchScreenService<!Checked> -> stopScreen // NullPointerException"
}
