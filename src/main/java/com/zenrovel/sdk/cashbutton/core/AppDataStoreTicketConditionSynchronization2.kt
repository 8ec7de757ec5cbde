/*
 * Zero-argument function object that builds a log message from the stored receivable ticket count
 * and the configured limit, reading both anew on each invoke.
 */
package com.zenrovel.sdk.cashbutton.core

import kotlin.jvm.internal.Lambda

internal object AppDataStoreTicketConditionSynchronization2 : Lambda<String>(0), () -> String {
    override fun invoke() =
        "AppDataStore#TicketCondition -> synchronization -> return { receivableCount:${AppDataStore.TicketCondition.receivableCount}, limitCount: ${AppConstants.Setting.App.cashTicket.limitCount} }"
}
