/*
 * Handles the save-coin reply. Success stores the new coin balance and accumulated cash, hands the
 * balance to the callback and broadcasts a cash button click. Failure reports -1 to the callback,
 * shows the failure as a toast on the given activity and broadcasts the receivable balance.
 */
package com.zenrovel.sdk.cashbutton.core

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast

internal class CoinRequestSaveCoin1(
    private val callback: (Int) -> Unit,
    private val activity: Activity
) : IEnvelopeCallback<ResCoinBalance> {
    override fun onSuccess(success: ResCoinBalance) {
        LogTracer.i { "AppDataStore#Coin -> requestSaveCoin -> onSuccess -> ${success.rawValue}" }
        AppDataStore.Coin.balance = success.coin
        AppDataStore.Coin.accumulatedCash = success.accumulatedCash
        // This passes the value just stored, which is the same as success.coin.
        this.callback.invoke(AppDataStore.Coin.balance)
        FlowerBroadcast.clickCashButton() // 캐시를 적립한 이후 -> 캐시버튼 클릭 상태 전달
    }

    override fun onFailure(failure: EnvelopeFailure) {
        LogTracer.i { "AppDataStore#Coin -> requestSaveCoin -> onFailure -> ${failure.serverMessage}" }
        // The callback gets -1 in place of a balance, and AppDataStore.Coin is left unchanged.
        this.callback.invoke(-1)
        failure.showToast(this.activity)
        FlowerBroadcast.updatedReceivableBalance() // 캐시 적립에 실패하였을때, 현재 누적된 재화의 상태를 전달
    }
}
