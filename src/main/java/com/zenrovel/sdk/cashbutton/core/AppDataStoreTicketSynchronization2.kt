/*
 * Zero-argument function object returning a fixed log message for the ticket-count synchronization
 * step.
 */
package com.zenrovel.sdk.cashbutton.core

import kotlin.jvm.internal.Lambda

internal object AppDataStoreTicketSynchronization2 : Lambda<String>(0), () -> String {
    override fun invoke() =
        "AppDataStore#Ticket -> synchronization -> getTicketCount -> !PrefRepository.Ticket.use"
}
