/*
 * Builds the log message for a dispatcher-driven attendance box sync, where synchronization is
 * true whenever currentTime and syncTime differ.
 */
package com.zenrovel.sdk.cashbutton.core

internal class AttendanceBoxSynchronizationFromDispatcher2(
    private val currentTime: Long,
    private val syncTime: Long
) : () -> String {
    override fun invoke(): String =
        "AppDataStore#AttendanceBox -> synchronizationFromDispatcher -> { synchronization:${currentTime != syncTime}, currentTime:$currentTime, syncTime:$syncTime }"
}
