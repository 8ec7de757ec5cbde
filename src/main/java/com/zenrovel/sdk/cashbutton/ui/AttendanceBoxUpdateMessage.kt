/*
 * Fixed log text marking the updateAttendanceBox step of CashButtonLayout.
 */
package com.zenrovel.sdk.cashbutton.ui

import kotlin.jvm.internal.Lambda

internal object AttendanceBoxUpdateMessage : Lambda<String>(0), () -> String {
    override fun invoke(): String = "CashButtonLayout -> updateAttendanceBox"
}
