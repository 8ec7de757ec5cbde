/*
 * Builds a multi-line log message that records the new state value reported to the bottom sheet's
 * onStateChanged.
 */
package com.zenrovel.sdk.cashbutton.ui

internal class BehaviorStateChangedLog(
    private val newState: Int,
) : () -> String {
    override fun invoke(): String {
        return """
                CashButtonLayout -> BehaviorBottomSheet::onStateChanged {
                    newState: $newState
                }
                """.trimIndent()
    }
}
