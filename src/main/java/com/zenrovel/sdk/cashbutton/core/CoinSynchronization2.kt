/*
 * Builds a log message with the stored coin balance and the button refresh maximumCash setting.
 */
package com.zenrovel.sdk.cashbutton.core

internal object CoinSynchronization2 : () -> String {
    override fun invoke(): String =
        "AppDataStore#Coin -> synchronization -> return { coin:${AppDataStore.Coin.balance}, maximumCash: ${AppConstants.Setting.App.buttonRefresh.maximumCash} }"
}
