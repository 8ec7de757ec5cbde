/*
 * Result passed to a caller's callback. Success carries the code, headers and body text, while
 * Failure always has a code and may add a reason and JSON body.
 */
package com.zenrovel.cashblock.data.behavior.basement.network

import org.json.JSONObject

internal sealed class NetworkResponse {

    data class Success(
        val code: Int,
        val headers: HashMap<String, String>? = null,
        val body: String,
    ) : NetworkResponse()

    data class Failure(
        val code: Int,
        val headers: HashMap<String, String>? = null,
        val reason: String? = null,
        val body: JSONObject? = null,
    ) : NetworkResponse()
}
