/*
 * Handles the ticket-condition network response. On success it stores the age-verification flag,
 * computes how many tickets remain receivable, hands that count to the callback and restarts the
 * time checker. On failure it logs and reports zero. Both paths end by broadcasting the receivable
 * balance update, after the callback has run.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class AppDataStoreTicketConditionRequest2(private val callback: (Int) -> Unit) :
    IEnvelopeCallback<ResTicket> {
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e {
            "AppDataStore#TicketCondition -> synchronization -> getTicket -> onFailure -> ${failure.rawValue}"
        }
        // Failure reports zero to the caller but leaves the stored receivableCount as it was.
        callback.invoke(0)
        //--- check box publish
        FlowerBroadcast.updatedReceivableBalance()
    }

    override fun onSuccess(success: ResTicket) {
        //--- save at account
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        // Remaining count is the configured limit minus tickets already counted, e.g. limit 10 and
        // ticketCount 3 gives 7; no clamping is applied, so a ticketCount above the limit gives a
        // negative count.
        val currentTicketCount = AppConstants.Setting.App.cashTicket.limitCount - success.ticketCount
        // The value is saved before the callback, which reads it back from the store.
        AppDataStore.TicketCondition.receivableCount = currentTicketCount
        //--- do call back
        callback.invoke(AppDataStore.TicketCondition.receivableCount)
        //--- set time checker
        AppDataStore.TicketCondition.setTimeChecker()
        //--- result
        LogTracer.i {
            "AppDataStore#TicketCondition -> synchronization -> getTicket -> onSuccess -> ${success.rawValue}"
        }
        //--- check box publish
        FlowerBroadcast.updatedReceivableBalance()
    }
}
