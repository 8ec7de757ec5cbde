/*
 * Builds the log text for a successful ticket condition request, ending with the raw value of the
 * ticket response.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket

internal class RvTicketConditionRequestSuccessLog(private val ticket: ResTicket) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore#RvTicketCondition -> synchronization -> getTicket -> onSuccess -> ${ticket.rawValue}"
    }
}
