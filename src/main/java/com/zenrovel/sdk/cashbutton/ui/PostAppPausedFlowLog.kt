/*
 * Returns a constant log message for the post-app-paused flow action.
 */
package com.zenrovel.sdk.cashbutton.ui

object PostAppPausedFlowLog : () -> String {
    override fun invoke(): String = "CashButtonLayout -> FlowAction.ACTION_NAME_POST_APP_PAUSED"
}
