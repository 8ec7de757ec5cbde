/*
 * Returns the same fixed trace label each time it is invoked as a function.
 */
package com.zenrovel.sdk.cashbutton.ui

internal object AttendanceHasGuidePopupTrace : () -> String {
    override fun invoke(): String = "B-1 'AttendanceMissionHelper.hasGuidePopup'"
}
