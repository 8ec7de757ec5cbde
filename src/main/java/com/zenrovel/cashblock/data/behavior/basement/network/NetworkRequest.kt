/*
 * Describes an outgoing call: a tag used for cancellation, a Volley method code, URL, optional
 * headers and a key-value body.
 */
package com.zenrovel.cashblock.data.behavior.basement.network

internal data class NetworkRequest(
    val requestTag: String,
    val requestMethod: Int,
    val requestUrl: String,
    val requestHeaders: HashMap<String, String>? = null,
    val requestBody: HashMap<String, Any?>? = null,
)
