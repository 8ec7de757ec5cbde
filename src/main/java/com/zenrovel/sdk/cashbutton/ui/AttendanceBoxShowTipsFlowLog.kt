/*
 * Returns a constant log message for the attendance-box show-tips flow action.
 */
package com.zenrovel.sdk.cashbutton.ui

object AttendanceBoxShowTipsFlowLog : () -> String {
    override fun invoke(): String = "CashButtonLayout -> FlowAction.ACTION_NAME_ATTENDANCE_BOX_SHOW_TIPS"
}
