/*
 * Dispatches the page's bridge messages through a two-level map keyed by type, then subject,
 * holding one strategy per pair. findType looks the pair up and awaits that strategy's execute.
 * Auth strategies reply through the bridge, and the close and widget strategies also get the event
 * bus.
 */
package com.zenrovel.pointhome.webview.js

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import com.zenrovel.pointhome.webview.js.subtype.auth.TokenStrategy
import com.zenrovel.pointhome.webview.js.subtype.auth.WithDrawStrategy
import com.zenrovel.pointhome.webview.js.subtype.close.AdvertiseCloseStrategy
import com.zenrovel.pointhome.webview.js.subtype.close.MainStrategy
import com.zenrovel.pointhome.webview.js.subtype.event.IframeEventStrategy
import com.zenrovel.pointhome.webview.js.subtype.event.SystemEventStrategy
import com.zenrovel.pointhome.webview.js.subtype.event.WidgetEventStrategy
import org.json.JSONObject

/**
 * Routes a bridge message by its "type" (auth, close, event) and "subject" to its strategy.
 * Results for the page go back through the bridge's sendCallbackMessage.
 */
internal class TypeStrategies(
    private val bridge: JsBridgeInterface,
    eventBus: IEventBusBehavior<Event>,
) {
    /**
     * Built once per instance, so each strategy object serves every matching message. The lambdas
     * reach the bridge only when a strategy replies.
     */
    private val strategies: Map<String, Map<String, SubTypeStrategy>> = mapOf(
        "auth" to mapOf(
            "token" to TokenStrategy({ bridge.sendCallbackMessage(it) }, eventBus),
            "withdraw" to WithDrawStrategy { bridge.sendCallbackMessage(it) },
        ),
        "close" to mapOf(
            "main" to MainStrategy(eventBus),
            "advertise" to AdvertiseCloseStrategy(eventBus),
        ),
        "event" to mapOf(
            "iframe" to IframeEventStrategy(),
            "system" to SystemEventStrategy(),
            "widget" to WidgetEventStrategy(eventBus),
        ),
    )

    suspend fun findType(type: String, jsonObject: JSONObject) {
        val subject = jsonObject.toStringValue("subject")
        // Example: type "close" with subject "advertise" finds AdvertiseCloseStrategy, while
        // "close" with "token" finds nothing, because subjects are looked up per type.
        val strategy = strategies[type]?.get(subject)
        if (strategy == null) {
            // An unknown pair is only logged; the page gets no callback.
            LogTracer.e { "TypeStrategies :: Unknown message type: $type, subject: $subject" }
            return
        }
        strategy.execute(jsonObject)
    }
}
