/*
 * Builds a one-line log message at call time. It shows whether the cash screen is available and
 * whether the notification-bar setting is in use.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import kotlin.jvm.internal.Lambda

internal object ScreenAvailableLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = "MoreMainFragment -> viewBindNotification ->  { CashScreenHelper.screenAvailable:${CashScreenHelper.screenAvailable}, AppConstants.Setting.NotificationBar.use: ${AppConstants.Setting.NotificationBar.use} }"
}
