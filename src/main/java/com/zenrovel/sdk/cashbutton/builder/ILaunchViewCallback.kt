/*
 * Two argument-free outcomes; a failure gives no reason.
 */
package com.zenrovel.sdk.cashbutton.builder

/** The end of launchView: the SDK's screen opened, or it could not. */
interface ILaunchViewCallback {
    fun onSuccess()
    fun onFailure()
}
