/*
 * Forwards the whole request object unchanged to the event bus as a Main event, leaving all
 * parsing to whatever handles that event.
 */
package com.zenrovel.pointhome.webview.js.subtype.close

import com.zenrovel.pointhome.core.eventbus.Event
import com.zenrovel.pointhome.core.eventbus.IEventBusBehavior
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

class MainStrategy(private val realBus: IEventBusBehavior<Event>) : SubTypeStrategy {
    override suspend fun execute(jsonObject: JSONObject) {
        this.realBus.invokeEvent(Event.Main(jsonObject))
    }
}
