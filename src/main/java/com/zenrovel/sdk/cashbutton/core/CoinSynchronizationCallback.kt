/*
 * Handles the coin balance reply. On success it stores the age-verification flag and the coin
 * balance, then passes the stored balance to the callback. Both outcomes then broadcast a
 * receivable-balance update.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal class CoinSynchronizationCallback(private val callback: (Int) -> Unit) :
    IEnvelopeCallback<ResCoinBalance> {

    override fun onSuccess(success: ResCoinBalance) {
        AppConstants.Account.needAgeVerification = success.needAgeVerification

        LogTracer.i { CoinSynchronizationSuccessLog(success)() }
        AppDataStore.Coin.balance = success.coin
        callback(AppDataStore.Coin.balance)

        FlowerBroadcast.updatedReceivableBalance()
    }

    /**
     * On failure the callback is never invoked and the stored balance is not changed. Only the log
     * and the broadcast run.
     */
    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { CoinSynchronizationFailureLog(failure)() }
        FlowerBroadcast.updatedReceivableBalance()
    }
}
