/*
 * Builds the log text for a failed coin synchronization, ending with the failure's server message.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class CoinSynchronizationFailureLog(private val failure: EnvelopeFailure) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore#Coin -> synchronization -> onFailure -> ${failure.serverMessage}"
    }
}
