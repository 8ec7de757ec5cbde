/*
 * Adapts the exchange listener interface to a plain lambda and passes each requested transaction
 * ID through unchanged.
 */
package com.zenrovel.sdk.cashbutton.ui

import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig

class ExchangeListenerAdapter(
    private val listener: (String) -> Unit
) : CashButtonExchangeConfig.IExchangeListener {
    override fun onRequestExchange(transactionID: String) {
        listener.invoke(transactionID)
    }
}
