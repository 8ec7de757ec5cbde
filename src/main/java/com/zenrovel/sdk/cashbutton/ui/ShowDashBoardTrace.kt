/*
 * Builds a trace message that reads ZenrovelSDK.useCustomCashButton on each call, so the text
 * shows the flag's value at that moment.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.ZenrovelSDK

internal object ShowDashBoardTrace : () -> String {
    override fun invoke(): String {
        return """
                CashButtonLayout -> showDashBoard { 
                    useCustomButton: ${ZenrovelSDK.useCustomCashButton}
                }
                """.trimIndent()
    }
}
