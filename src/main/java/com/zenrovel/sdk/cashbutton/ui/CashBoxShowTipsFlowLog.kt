/*
 * Returns a constant log message for the cash-box show-tips flow action.
 */
package com.zenrovel.sdk.cashbutton.ui

object CashBoxShowTipsFlowLog : () -> String {
    override fun invoke(): String = "CashButtonLayout -> FlowAction.ACTION_NAME_CASH_BOX_SHOW_TIPS"
}
