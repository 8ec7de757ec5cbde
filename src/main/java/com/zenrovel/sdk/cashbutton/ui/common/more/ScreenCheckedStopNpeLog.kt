/*
 * Constant error message for a NullPointerException while unchecking the screen switch after
 * stopping.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal object ScreenCheckedStopNpeLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "MoreMainFragment -> avtCpMmfSwitchScreenService<Checked> -> stopScreen // NullPointerException"
}
