/*
 * Reads the parameter field with the two-argument toStringValue form, logs it and posts it on the
 * event bus as a Widget event, so widget requests reach bus subscribers instead of going straight
 * to PointHomeSDK.
 */
package com.zenrovel.pointhome.webview.js.subtype.event

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

class WidgetEventStrategy(private val realBus: IEventBusBehavior<Event>) : SubTypeStrategy {
    override suspend fun execute(jsonObject: JSONObject) {
        val params = jsonObject.toStringValue("parameter", "")
        LogTracer.d { "WidgetEventStrategy Call. params : $params" }
        realBus.invokeEvent(Event.Widget(params))
    }
}
