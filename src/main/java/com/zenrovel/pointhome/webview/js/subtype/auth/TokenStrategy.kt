/*
 * Answers token messages from the web view's script bridge according to their subtype. A "request"
 * sends the page a hash token built from the stored account values, addressed to the callback the
 * page named. An "expire" raises Event.Expire on the supplied bus. execute starts a new coroutine
 * on the default dispatcher and returns at once, so the page gets its answer only through the
 * constructor's callback.
 */
package com.zenrovel.pointhome.webview.js.subtype.auth

import android.util.Base64
import android.util.Log
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.error.PointHomeError
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.repository.PrefRepository
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject
import java.security.MessageDigest

internal class TokenStrategy(
    private val callback: (JSONObject) -> Unit,
    private val realBus: IEventBusBehavior<Event>
) : SubTypeStrategy {

    override suspend fun execute(jsonObject: JSONObject) {
        CoroutineScope(Dispatchers.Default).launch {
            // Any other subtype is only logged, and the page's callback is never called.
            when (val subType = jsonObject.toStringValue("subType")) {
                "request" -> handleTokenRequest(jsonObject)
                "expire" -> handleTokenExpire()
                else -> Log.e("error", "Unknown SubType: $subType")
            }
        }
    }

    private suspend fun handleTokenExpire() {
        try {
            // Only PointHomeError is caught here, so any other exception from the bus ends the
            // launched coroutine.
            realBus.invokeEvent(Event.Expire)
        } catch (e: PointHomeError) {
            LogTracer.e { e.message.toString() }
        }
    }

    private fun handleTokenRequest(jsonObject: JSONObject) {
        val callbackName = jsonObject.toStringValue("callback")
        // The hash goes into a small JSON object wrapped in single quotes, and that string is
        // passed with the requested callback name to putResultAndCallback.
        val parameter = """'{"token": "${hashString()}"}'"""
        callback(JSONObject().putResultAndCallback(parameter, callbackName))
    }

    // SHA-256 of the user key and the current 10-second window (Base64, last char dropped), followed by the login token.
    private fun hashString(): String {
        val userKey = PrefRepository.Account.userKey
        val loginToken = PrefRepository.Account.loginToken
        LogTracer.d { "TokenStrategy :: MakeOTP UserKey: <hidden>" }
        LogTracer.d { "TokenStrategy :: MakeOTP LoginToken: <hidden>" }
        // Dividing the milliseconds by 10_000 means calls in the same 10-second window hash the
        // same input. For example, 25_000 and 29_999 both give window 2, while 30_000 gives 3.
        val secret = "$userKey${System.currentTimeMillis() / 10_000}"
        val bytes = MessageDigest.getInstance("SHA-256").digest(secret.toByteArray())
        return Base64.encodeToString(bytes, 2).dropLast(1).plus(loginToken)
    }
}
