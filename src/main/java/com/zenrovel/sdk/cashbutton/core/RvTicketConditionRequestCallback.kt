/*
 * Handles the ticket reply. On success it stores the age-verification flag and sets
 * receivableCount to the configured limit minus the ticket count. It passes that count to the
 * callback, calls setTimeChecker, then broadcasts a balance update.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory.ResTicket
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class RvTicketConditionRequestCallback(
    private val callback: (Int) -> Unit
) : IEnvelopeCallback<ResTicket> {
    override fun onSuccess(success: ResTicket) {
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        with(AppDataStore.RvTicketCondition) {
            // For example, limitCount 5 and ticketCount 2 give 3. No clamping is applied here, so
            // ticketCount 7 against limit 5 stores -2.
            receivableCount = AppConstants.Setting.App.rvTicket.limitCount - success.ticketCount
            callback.invoke(receivableCount)
            setTimeChecker()

            LogTracer.i { RvTicketConditionRequestSuccessLog(success)() }
            FlowerBroadcast.updatedReceivableBalance()
        }
    }

    /**
     * Failure reports 0 to the callback but leaves the stored receivableCount unchanged and skips
     * setTimeChecker.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { RvTicketConditionRequestFailureLog(failure)() }
        callback.invoke(0)
        FlowerBroadcast.updatedReceivableBalance()
    }
}
