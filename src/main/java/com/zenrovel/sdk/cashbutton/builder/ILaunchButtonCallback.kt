/*
 * Reports a launch as a failure message or a possibly null layout; dashboard state changes are
 * optional.
 */
package com.zenrovel.sdk.cashbutton.builder

import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout

interface ILaunchButtonCallback {
    fun onFailure(message: String)
    fun onSuccess(layout: CashButtonLayout?)
    fun onDashBoardStateChange(state: CashButtonLayout.State) {

    }
}
