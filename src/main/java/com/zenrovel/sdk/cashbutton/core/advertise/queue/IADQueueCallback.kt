/*
 * Events that ADQueue passes to its owner: the loaded loader, opened, closed with a success flag,
 * and a failure code that defaults to 0.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue

import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase

internal interface IADQueueCallback {
    fun onLoaded(loader: ADLoaderBase)
    fun onOpened()
    fun onComplete(success: Boolean)
    fun onFailed(errorCode: Int = 0)
}
