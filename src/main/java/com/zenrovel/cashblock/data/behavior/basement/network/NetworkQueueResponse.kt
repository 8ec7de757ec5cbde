/*
 * Holds the status code, optional headers and decoded body text parsed by NetworkQueueRequest.
 */
package com.zenrovel.cashblock.data.behavior.basement.network

internal data class NetworkQueueResponse(
    val responseCode: Int,
    val responseHeaders: HashMap<String, String>? = null,
    val responseBody: String,
)
