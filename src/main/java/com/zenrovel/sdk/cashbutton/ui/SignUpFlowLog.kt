/*
 * Returns a constant log message for the sign-up flow action.
 */
package com.zenrovel.sdk.cashbutton.ui

object SignUpFlowLog : () -> String {
    override fun invoke(): String = "CashButtonLayout -> FlowAction.ACTION_NAME_SIGN_UP"
}
