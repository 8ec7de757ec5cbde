/*
 * Reports only success or failure; no reason or data is passed.
 */
package com.zenrovel.sdk.cashbutton

/** The end of a channeling (partner app) login. */
interface ICashButtonChannelingCallback {
    fun onSuccess()
    fun onFailure()
}
