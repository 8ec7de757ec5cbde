/*
 * Builds the log text for a failed ticket condition request, ending with the failure's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class RvTicketConditionRequestFailureLog(private val failure: EnvelopeFailure) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore#RvTicketCondition -> synchronization -> getTicket -> onFailure -> ${failure.rawValue}"
    }
}
