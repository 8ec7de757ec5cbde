/*
 * Builds the log message for a dispatcher-driven cash box sync, where synchronization is true
 * whenever currentTime differs from syncTime.
 */
package com.zenrovel.sdk.cashbutton.core

internal class CashBoxSynchronizationFromDispatcher1(
    private val currentTime: Long,
    private val syncTime: Long
) : () -> String {
    override fun invoke(): String =
        "AppDataStore#CashBox -> synchronizationFromDispatcher -> { synchronization:${currentTime != syncTime}, currentTime:$currentTime, syncTime:$syncTime }"
}
