/*
 * Answers a withdraw request from the web view. execute launches a coroutine on the main
 * dispatcher and returns at once, and that coroutine passes the request's "parameter" string to
 * SessionFunctions.webRequestOnDraw.
 */
package com.zenrovel.pointhome.webview.js.subtype.auth

import com.zenrovel.pointhome.core.utils.putResultAndCallback
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.network.entity.SessionFunctions
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.json.JSONObject

internal class WithDrawStrategy(private val callback: (JSONObject) -> Unit) : SubTypeStrategy {
    override suspend fun execute(jsonObject: JSONObject) {
        CoroutineScope(Dispatchers.Main).launch {
            handleWithDraw(jsonObject)
        }
    }

    private suspend fun handleWithDraw(jsonObject: JSONObject) {
        val parameter = jsonObject.toStringValue("parameter")
        val callbackName = jsonObject.toStringValue("callback")
        // The result of webRequestOnDraw goes back, tagged with the request's callback name,
        // through the constructor's callback on the Main dispatcher.
        callback(JSONObject().putResultAndCallback(SessionFunctions.webRequestOnDraw(parameter), callbackName))
    }
}
