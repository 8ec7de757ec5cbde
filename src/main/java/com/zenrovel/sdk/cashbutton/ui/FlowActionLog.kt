/*
 * Builds a log line that names a given FlowerAction through that action's string form.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction

class FlowActionLog(
    private val action: FlowerAction,
) : () -> String {
    override fun invoke(): String = "CashButtonLayout -> FlowAction : $action"
}
