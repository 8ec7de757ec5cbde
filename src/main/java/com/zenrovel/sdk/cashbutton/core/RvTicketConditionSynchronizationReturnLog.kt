/*
 * Builds log text from the stored receivableCount and the configured limitCount. Both are read
 * again at each invocation, not captured.
 */
package com.zenrovel.sdk.cashbutton.core

internal object RvTicketConditionSynchronizationReturnLog : () -> String {
    override fun invoke(): String {
        return "AppDataStore#RvTicketCondition -> synchronization -> return { receivableCount:${AppDataStore.RvTicketCondition.receivableCount}, limitCount: ${AppConstants.Setting.App.rvTicket.limitCount} }"
    }
}
