/*
 * A singleton that logs the private DNS setting checked during actionCashAcquire. The value is
 * read each time invoke runs, so the log shows the current setting.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.AppConstants

internal object CashAcquireNetworkLog : () -> String {
    override fun invoke(): String {
        return """
            CashButtonLayout -> actionCashAcquire {
                'check private DNS'
                AppDataStore.Advertise.usePrivateDns: ${AppConstants.Setting.Advertise.usePrivateDns}
            }
            """.trimIndent()
    }
}
