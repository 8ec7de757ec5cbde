/*
 * HttpWrapper and HttpWrapperForMain report each request's outcome through this pair.
 */
package com.renritix.tvmaster.http

/**
 * Answer of one request: the parsed reply, or a failure (network, status or parse). Called off the
 * UI thread.
 */
interface HttpListener {
    fun onSuccess(obj: Any)
    fun onFailure()
}
