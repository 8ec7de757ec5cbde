/*
 * Formats a log for onSynchronization in the inspection bottom view. It records needButtonAction
 * and a label naming the synchronization call with that same value.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class OnSynchronizationLog(private val needButtonAction: Boolean) : () -> String {

    override fun invoke(): String {
        return """
                    CashButtonLayout -> init -> CashButtonInspectionBottomView -> onSynchronization {
                        needButtonAction: $needButtonAction,
                        nextCallback: 'synchronization($needButtonAction)'
                    }
                    """.trimIndent()
    }
}
