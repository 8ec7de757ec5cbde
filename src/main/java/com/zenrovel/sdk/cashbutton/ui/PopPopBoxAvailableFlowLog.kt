/*
 * Returns a constant log message for the pop-pop-box-available flow action.
 */
package com.zenrovel.sdk.cashbutton.ui

object PopPopBoxAvailableFlowLog : () -> String {
    override fun invoke(): String = "CashButtonLayout -> FlowAction.ACTION_NAME_POP_POP_BOX_AVAILABLE"
}
