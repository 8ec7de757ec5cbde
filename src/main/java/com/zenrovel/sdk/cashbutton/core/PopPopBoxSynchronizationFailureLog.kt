/*
 * Builds the log text for a failed PopPopBox user fetch, ending with the failure's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class PopPopBoxSynchronizationFailureLog(private val failure: EnvelopeFailure) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore#PopPopBox -> synchronization -> getPopPopBoxUser -> onFailure -> ${failure.rawValue}"
    }
}
