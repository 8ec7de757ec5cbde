/*
 * Builds the dispatcher log text. Synchronization shows true whenever the times differ
 * (currentTime 5, syncTime 4) and false when they are equal.
 */
package com.zenrovel.sdk.cashbutton.core

internal class PopPopBoxSynchronizationFromDispatcherLog(
    private val currentTime: Long,
    private val syncTime: Long
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#PopPopBox -> synchronizationFromDispatcher -> { synchronization:${currentTime != syncTime}, currentTime:$currentTime, syncTime:$syncTime }"
    }
}
