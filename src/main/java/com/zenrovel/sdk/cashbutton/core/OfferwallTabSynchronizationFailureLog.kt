/*
 * Builds the log text for a failed offerwall tab fetch, ending with the failure's raw value.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure

internal class OfferwallTabSynchronizationFailureLog(private val failure: EnvelopeFailure) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore#OfferwallTab -> synchronization -> getOfferwallTabs -> onFailure -> ${failure.rawValue}"
    }
}
