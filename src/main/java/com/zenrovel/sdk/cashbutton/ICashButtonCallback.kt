/*
 * Receives the built cash button layout, which may be null; dashboard state changes are optional.
 */
package com.zenrovel.sdk.cashbutton

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

interface ICashButtonCallback {
    fun onSuccess(layout: CashButtonLayout?)
    fun onDashBoardStateChange(state: CashButtonLayout.State) {

    }
}
