/*
 * Applies the cash balance reply and reports it to the caller as a balance plus an inspection
 * flag.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class CashSynchronization2(
    private val callback: (Int, Boolean) -> Unit
) : IEnvelopeCallback<ResCashBalance> {
    override fun onSuccess(success: ResCashBalance) {
        AppDataStore.Cash.balance = success.balance
        // On success the stored balance is passed on with inspection set to false.
        this.callback.invoke(
            success.balance,
            false
        )
        LogTracer.i { "AppDataStore#Cash -> synchronization -> getBalance -> onSuccess -> ${success.rawValue}" }
    }

    override fun onFailure(failure: EnvelopeFailure) {
        // On failure 0 is reported and AppDataStore.Cash.balance is left unchanged. The flag is
        // true only for the INSPECTION failure type, so callers can tell it apart from other
        // errors.
        this.callback.invoke(
            0,
            failure.failureType == Envelope.FailureType.INSPECTION
        )
        LogTracer.e { "AppDataStore#Cash -> synchronization -> getBalance -> onFailure -> ${failure.rawValue}" }
    }
}
