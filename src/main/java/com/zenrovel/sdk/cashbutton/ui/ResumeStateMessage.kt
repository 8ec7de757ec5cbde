/*
 * Builds a one-line log snapshot of the resume state: isAppPause, whether the activity is
 * finishing, the notification permission result and the stored allowNotificationBar flag. Each
 * invoke runs the permission check again, so the text shows the values at the moment it is built.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.jvm.internal.Lambda

internal class ResumeStateMessage(private val layout: CashButtonLayout) : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout -> registerActivityEventCallbacks(onResume) " +
        "[ isAppPause: ${layout.isAppPause}, " +
        " activity.isFinishing: ${layout.activity.isFinishing}, " +
        "NotifyHelper.checkAllowPostNotifyPermission(activity): ${NotifyHelper.checkAllowPostNotifyPermission(layout.activity)}, " +
        "PrefRepository.Account.allowNotificationBar: ${PrefRepository.Account.allowNotificationBar} ]"
}
