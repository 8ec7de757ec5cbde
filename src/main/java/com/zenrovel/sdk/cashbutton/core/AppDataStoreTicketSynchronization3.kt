/*
 * Handles the ticket-count network response. Success stores the cash ticket count as the ticket
 * quantity, while failure leaves the stored quantity untouched. On both paths the callback runs
 * before the result is logged, so the callback cannot see whether the request failed.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicketCount
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class AppDataStoreTicketSynchronization3(private val callback: () -> Unit) :
    IEnvelopeCallback<ResTicketCount> {
    override fun onFailure(failure: EnvelopeFailure) {
        callback.invoke()
        LogTracer.e {
            "AppDataStore#Ticket -> synchronization -> getTicketCount -> onFailure -> ${failure.rawValue}"
        }
    }

    override fun onSuccess(success: ResTicketCount) {
        //--- last data set
        AppDataStore.Ticket.quantity = success.cashTicketCount
        callback.invoke()
        LogTracer.i {
            "AppDataStore#Ticket -> synchronization -> getTicketCount -> onSuccess -> ${success.rawValue}"
        }
    }
}
