/*
 * Applies the cash box user reply. On success the availability, first-time, interstitial and
 * age-verification flags are stored in shared state, then the callback runs and setTimeChecker is
 * called. On failure the error is logged first and the callback still runs, so the stored flags
 * keep their previous values.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class CashBoxSynchronization2(
    private val callback: () -> Unit
) : IEnvelopeCallback<ResCashBoxUser> {
    override fun onSuccess(success: ResCashBoxUser) {
        AppDataStore.CashBox.isAvailable = success.isAvailable
        AppDataStore.CashBox.isFirst = success.isFirst
        AppDataStore.CashBox.showInterstitial = success.showInterstitial
        AppConstants.Account.needAgeVerification = success.needAgeVerification
        // This runs after the flags are stored, so the callback sees the new values.
        this.callback.invoke()
        AppDataStore.CashBox.setTimeChecker()
        LogTracer.i { "AppDataStore#CashBox -> synchronization -> getCashBoxUser -> onSuccess -> ${success.rawValue}" }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.e { "AppDataStore#CashBox -> synchronization -> getCashBoxUser -> onFailure -> ${failure.rawValue}" }
        this.callback.invoke()
    }
}
