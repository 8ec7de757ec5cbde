/*
 * Outcome passed to request callbacks: Success holds the raw body text, while Failure may carry a
 * reason and parsed JSON body.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import org.json.JSONObject
import java.util.HashMap

sealed class XrayResponse {
    data class Success(
        val code: Int,
        val headers: HashMap<String, String>? = null,
        val body: String,
    ) : XrayResponse()

    data class Failure(
        val code: Int,
        val headers: HashMap<String, String>? = null,
        val reason: String? = null,
        val body: JSONObject? = null,
    ) : XrayResponse()
}
