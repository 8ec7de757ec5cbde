/*
 * Parses a client event check body, which holds a queueCount integer and an optional "on" object.
 * When that object is present, it becomes an OnEventEntity holding the event name and its nested
 * data object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.client

import com.zenrovel.sdk.cashbutton.core.entity.network.response.client.item.OnEventEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * ClientEvent - Check Message
 */
internal class ResEvent : EnvelopeSuccess() {

    var queueCount: Int = 0
        private set
    var onEvent: OnEventEntity? = null
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResEvent.queueCount = this.toIntValue("queueCount")
            // When toJSONObjectValue yields null, the let block is skipped and onEvent keeps its
            // previous value, which is null on a fresh instance.
            this.toJSONObjectValue("on")?.let {
                this@ResEvent.onEvent = OnEventEntity(
                    event = it.toStringValue("event"),
                    data = it.toJSONObjectValue("data")
                )
            }

        }
    }
}
