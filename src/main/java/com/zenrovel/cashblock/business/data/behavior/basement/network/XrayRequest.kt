/*
 * Holds one outgoing request; XrayQueue reads its Authorization header to decide whether it is
 * sent.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import java.util.HashMap

data class XrayRequest(
    val requestTag: String,
    val requestMethod: Int,
    val requestUrl: String,
    val requestHeaders: HashMap<String, String>? = null,
    val requestBody: HashMap<String, Any>? = null,
)
