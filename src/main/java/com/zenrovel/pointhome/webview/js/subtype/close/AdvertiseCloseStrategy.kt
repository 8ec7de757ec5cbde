/*
 * Turns a web close request into an ad close event: execute reads subType and hands "native" or
 * "banner" to a helper that reads callback and posts the matching event on the bus, while any
 * other value is only logged.
 */
package com.zenrovel.pointhome.webview.js.subtype.close

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

class AdvertiseCloseStrategy(private val realBus: IEventBusBehavior<Event>) : SubTypeStrategy {

    private suspend fun closeBanner(jsonObject: JSONObject) {
        // A missing callback makes getString throw, and execute catches and logs that, so no event
        // is posted.
        val callback = jsonObject.getString("callback")
        realBus.invokeEvent(Event.BannerClose(callback))
    }

    private suspend fun closeNative(jsonObject: JSONObject) {
        val callback = jsonObject.getString("callback")
        realBus.invokeEvent(Event.NativeClose(callback))
    }

    override suspend fun execute(jsonObject: JSONObject) {
        try {
            val subType = jsonObject.toStringValue("subType")
            when (subType) {
                "native" -> this.closeNative(jsonObject)
                "banner" -> this.closeBanner(jsonObject)
                else -> LogTracer.e { "AdvertiseStrategy:: Unknown subType : $jsonObject" }
            }
        } catch (e: Exception) {
            // Any Exception from parsing or posting is logged here and not rethrown.
            LogTracer.e { "${e.message}" }
        }
    }
}
