/*
 * Builds the dispatcher log text for the ticket condition. Synchronization shows true when
 * currentTime differs from conditionTime (7 versus 6) and false when they are equal.
 */
package com.zenrovel.sdk.cashbutton.core

internal class RvTicketConditionSynchronizationFromDispatcherLog(
    private val currentTime: Long,
    private val conditionTime: Long
) : () -> String {
    override fun invoke(): String {
        return "AppDataStore#RvTicketCondition -> synchronizationFromDispatcher -> { synchronization:${currentTime != conditionTime}, currentTime:$currentTime, conditionTime:$conditionTime }"
    }
}
