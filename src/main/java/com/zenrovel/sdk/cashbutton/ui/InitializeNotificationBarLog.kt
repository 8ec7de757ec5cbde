/*
 * Builds a multi-line log message with three values: the stored notification-bar initialize flag,
 * the notification-bar use setting, and the account's allow-notification-bar flag.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

object InitializeNotificationBarLog : () -> String {
    /**
     * The three values are read on each call, so the text shows their state at that moment.
     * trimIndent strips the indentation the lines share.
     */
    override fun invoke(): String =
        """
            CashButtonLayout -> initializeNotificationBar -> {
                PrefRepository.NotificationBar.initialize : ${PrefRepository.NotificationBar.initialize},
                AppConstants.Setting.NotificationBar.use: ${AppConstants.Setting.NotificationBar.use},
                PrefRepository.Account.allowNotificationBar: ${PrefRepository.Account.allowNotificationBar}
            }
        """.trimIndent()
}
