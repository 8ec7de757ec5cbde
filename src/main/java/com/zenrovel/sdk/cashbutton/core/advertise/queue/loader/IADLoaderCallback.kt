/*
 * Loaders report through this; onFailed defaults to code 0 when a caller has no error code.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader

/** A loader's events: loaded, failed (the SDK's error code), opened, closed (rewarded or not). */
interface IADLoaderCallback {
    fun onLoaded()
    fun onFailed(errorCode: Int = 0)
    fun onOpened()
    fun onClosed(success: Boolean)
}
