/*
 * Holds guide settings; by default attendance is hidden with a dayInterval of 30.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class GuideSetting(
    val attendance: Attendance = Attendance()
) {
    data class Attendance(
        val show: Boolean = false,
        val dayInterval: Int = 30
    )
}
