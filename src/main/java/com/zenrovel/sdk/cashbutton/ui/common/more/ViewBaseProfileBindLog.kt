/*
 * Builds a multi-line log message of the notification-bar initialize pref, the notification-bar
 * use setting and the allowNotificationBar pref. All three are read anew each time it is invoked,
 * and trimIndent removes their common indentation.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import kotlin.jvm.internal.Lambda

internal object ViewBaseProfileBindLog : Lambda<String>(0), () -> String {
    override fun invoke(): String = """
            MoreMainFragment -> viewBaseProfileBind -> {
                PrefRepository.NotificationBar.initialize : ${PrefRepository.NotificationBar.initialize},
                AppConstants.Setting.NotificationBar.use: ${AppConstants.Setting.NotificationBar.use},
                PrefRepository.Account.allowNotificationBar: ${PrefRepository.Account.allowNotificationBar}
            }
        """.trimIndent()
}
