/*
 * Screens outgoing requests by the age of their bearer token before sending. addToRequest calls
 * validJwt, which decodes the token's payload, compares its "exp" claim with the current time, and
 * logs through Settings.pixel. A passing request goes with its callback to XrayTask. A failing one
 * gets a 401 Failure through the same callback, with no network call.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import android.content.Context
import android.util.Base64
import com.zenrovel.cashblock.business.data.behavior.basement.Settings
import com.zenrovel.cashblock.domain.support.extension.toLongValue
import com.zenrovel.cashblock.framework.pixel.Pixelog
import org.joda.time.DateTime
import org.json.JSONObject

object XrayQueue {

    private const val SourceName = "NetworkQueue"

    /**
     * The segment is decoded as URL-safe Base64 and its UTF-8 text parsed as JSON.
     */
    private fun jsonPayload(payload: String): JSONObject {
        val decoded = Base64.decode(payload, Base64.URL_SAFE)
        return JSONObject(String(decoded, Charsets.UTF_8))
    }

    // Rejects a bearer token whose "exp" claim has already passed; requests without a bearer token pass.
    private fun validJwt(request: XrayRequest): Boolean {
        val jwt = request.requestHeaders?.get("Authorization") ?: ""
        // Only headers containing the lowercase word "bearer" are checked; any other value passes.
        if (jwt.isNotEmpty() && jwt.contains("bearer")) {
            try {
                // Takes the middle dot-separated segment and reads "exp" as seconds, defaulting to
                // 0. Multiplying by 1000 gives milliseconds, so exp 100 becomes 100000.
                val expireTime = jsonPayload(jwt.replace("bearer ", "").split(".")[1]).toLongValue("exp", 0L) * 1000
                val currentTime = DateTime.now().millis
                Settings.pixel.info(tag = SourceName, message = {
                    """
                    validJwt { 
                    |   expireTime: ${expireTime}, 
                    |   currentTime: ${currentTime}, 
                    |   compare(expireTime > currentTime): ${expireTime > currentTime} 
                    }
                    """.trimIndent()
                })
                return (expireTime > currentTime)
            } catch (e: Exception) {
                Settings.pixel.error(tag = SourceName, message = { "validJwt { exception: $e }" })
            }
            // Reached only after an exception, such as a missing segment, bad Base64 or bad JSON,
            // so the request is refused.
            return false
        }
        Settings.pixel.info(tag = SourceName, message = { "validJwt basic pass" })
        return true

    }

    fun addToRequest(request: XrayRequest, response: (XrayResponse) -> Unit) {
        with(request) {
            if (validJwt(request)) {
                XrayTask(request, response).execute()
            } else {
                response.invoke(XrayResponse.Failure(401, reason = "access token expired"))
            }
        }
    }

    fun cancelToRequestQueue(context: Context, tag: String) {
    }

    fun cancelToRequestAllQueue(context: Context) {
    }

}
