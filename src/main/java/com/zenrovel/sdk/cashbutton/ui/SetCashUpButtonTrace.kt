/*
 * Builds a multi-line trace message that embeds the given cash-up box type; a null type prints as
 * the text null.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.entity.base.CashUpBoxType

internal class SetCashUpButtonTrace(
    private val cashUpBoxType: CashUpBoxType?
) : () -> String {
    override fun invoke(): String {
        // trimIndent drops the blank first and last lines and the common leading indentation.
        return """
                CashButtonLayout -> setCashUpButton {
                    AppDataStore.CashUpButton.getNextType: $cashUpBoxType
                }
                """.trimIndent()
    }
}
