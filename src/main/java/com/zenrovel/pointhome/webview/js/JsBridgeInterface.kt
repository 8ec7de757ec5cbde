/*
 * Bridges a WebView page and native code in both directions. The page calls postMessage with a
 * JSON string, and each message is handled in a coroutine on the main thread. An "initialize"
 * request is answered directly, and every other type is handed to TypeStrategies. Answers go back
 * through sendCallbackMessage, which runs JavaScript calling a window function named in the
 * message. onDestroy cancels the shared job and drops the WebView, after which the send methods do
 * nothing.
 */
package com.zenrovel.pointhome.webview.js

import android.annotation.SuppressLint
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.EventBusModule
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.putResultAndCallback
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch
import org.json.JSONException
import org.json.JSONObject
import kotlin.coroutines.CoroutineContext

@SuppressLint("AddJavascriptInterface")
internal class JsBridgeInterface(
    private var webView: WebView?
) : CoroutineScope {

    internal var clientEventBus: IEventBusBehavior<Event> = EventBusModule.provideEventBusBehavior()

    /**
     * Built during construction with the bus held at that moment, so assigning clientEventBus
     * later does not reach it.
     */
    private val typeStrategies: TypeStrategies = TypeStrategies(this, clientEventBus)

    private val job: CompletableJob = SupervisorJob()
    /**
     * The main dispatcher is used because evaluateJavascript must run on the UI thread, and the
     * supervisor job keeps one failed message from cancelling the others.
     */
    override val coroutineContext: CoroutineContext = Dispatchers.Main + job

    private val NAME = "NEWJsBridgeHandler"

    fun onDestroy() {
        // Coroutines launched after this start already cancelled, so late messages are ignored.
        job.cancel()
        webView = null
    }

    fun onResumed() {
    }

    fun onPause() {
    }

    @JavascriptInterface
    fun postMessage(message: String) {
        // JavascriptInterface calls arrive on a WebView background thread, so the work is moved to
        // the main dispatcher.
        launch {
            LogTracer.d { "$NAME :: postMessage() -> Receive message: $message" }

            try {
                val jsonObject = JSONObject(message)

                // A missing "type" key, or a missing "callback" key for initialize, throws
                // JSONException, which is logged and the message is dropped.
                val type = jsonObject.getString("type")

                if (type == "initialize") {
                    val callback = jsonObject.getString("callback")
                    val sdk = PointHomeSDK
                    // True only when the SDK was opened from the button caller.
                    val cashButtonOpen = sdk.caller == PointHomeSDK.CallResource.BUTTON

                    val jsonResult = JSONObject()
                    // JSON text wrapped in single quotes so it is passed to the page as a string literal
                    val resultString =
                        "'{\"serviceID\": \"${sdk.serviceData.appID}\", \"cashButtonOpen\": ${cashButtonOpen},  \"signinResult\": ${sdk.sessionData.loginRaw}}'"
                    sendCallbackMessage(jsonResult.putResultAndCallback(resultString, callback))
                } else {
                    typeStrategies.findType(type, jsonObject)
                }
            } catch (exception: JSONException) {
                LogTracer.e { "JSON Parsing Error: ${exception.message}" }
            }
        }

    }

    fun sendCallbackMessage(callbackJson: JSONObject) {
        val result = callbackJson.getString("result")
        val callback = callbackJson.getString("callback")

        LogTracer.d { "$NAME :: sendCallbackMessage() -> result : $result, callback: $callback" }
        launch {
            // The callback name is quoted as a JS string while result is inserted as code, so
            // callback cb1 with result '{...}' gives window["cb1"]('{...}').
            val jsMessage = "javascript:window[${JSONObject.quote(callback)}]($result)"
            webView?.evaluateJavascript(jsMessage) {
                LogTracer.d { "$NAME :: sendCallbackMessage() -> Response : $it" }
            }
        }
    }

    fun sendHostAppMessage(message: JSONObject) {
        LogTracer.d { "\$$NAME :: sendHostAppMessage() : $message" }
        webView?.evaluateJavascript(
            "javascript:window.NativeInterface.Event($message)"
        ) {
            LogTracer.d { "$NAME :: sendHostAppMessage()::Result -> $it" }
        }
    }

    fun sendOnclickMessage(message: String){
        LogTracer.d { "\$$NAME :: sendOnclickMessage()" }
        webView?.evaluateJavascript(
            "javascript:window.NativeInterface.onBannerClick($message)"
        ) {
            LogTracer.d { "$NAME :: sendHostAppMessage()::Result -> $it" }
        }
    }

}
