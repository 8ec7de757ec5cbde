/*
 * Reports a custom-view launch failure, the resulting layout, and coin updates given as strings.
 */
package com.zenrovel.sdk.cashbutton.builder

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

interface ILaunchCustomViewCallback {
    fun onFailure(message: String)
    fun onSuccess(layout: CashButtonLayout)
    fun onCoinUpdate(coin: String)
}
