/*
 * Constant error message logged when checking the screen switch after launch throws
 * NullPointerException.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import kotlin.jvm.internal.Lambda

internal object ScreenCheckedLaunchNpeLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "MoreMainFragment -> avtCpMmfSwitchScreenService<Checked> -> launchScreen // NullPointerException"
}
