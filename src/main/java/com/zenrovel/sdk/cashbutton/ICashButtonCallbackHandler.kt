/*
 * Two outcomes, success or failure; neither carries any data.
 */
package com.zenrovel.sdk.cashbutton

/** The end of a channeling login. */
interface ICashButtonCallbackHandler {
    fun onSuccess()
    fun onFailure()
}
