/*
 * A singleton that formats the SDK's initialized flag and cash button status into an init log
 * message, reading both each time invoke runs.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ZenrovelSDK

internal object InitStatusLog : () -> String {
    override fun invoke(): String {
        return """
                    CashButtonLayout -> init {
                        isInitialized: ${ZenrovelSDK.isInitialized}, 
                        cashButtonStatus: ${ZenrovelSDK.cashButtonStatus}
                    }
                    """.trimIndent()
    }
}
