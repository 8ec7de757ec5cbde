/*
 * Builds the log text for a successful coin synchronization, ending with the raw value of the
 * balance response.
 */
package com.zenrovel.sdk.cashbutton.core

import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance

internal class CoinSynchronizationSuccessLog(private val balance: ResCoinBalance) :
    () -> String {
    override fun invoke(): String {
        return "AppDataStore#Coin -> synchronization -> onSuccess -> ${balance.rawValue}"
    }
}
