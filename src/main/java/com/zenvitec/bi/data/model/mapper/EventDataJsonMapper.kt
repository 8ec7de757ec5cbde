/*
 * Builds the JSON array that is posted to the BI server, with one object per event in the
 * collection's iteration order.
 */
package com.zenvitec.bi.data.model.mapper

import com.zenvitec.bi.data.model.EventData
import org.json.JSONArray
import org.json.JSONObject

/**
 * Events as the BI server reads them; the attributes go back from their stored JSON text to an
 * object.
 */
class EventDataJsonMapper {
    fun transform(events: Collection<EventData>): JSONArray {
        val array = JSONArray()
        for (event in events) {
            // Missing fields are written as JSON null instead of being left out, except
            // attributes, which fall back to an empty object; attributes text that is not a JSON
            // object makes the JSONObject constructor throw JSONException, and the whole array
            // fails.
            array.put(
                JSONObject()
                    .put("unit_id", event.unitId ?: JSONObject.NULL)
                    .put("type", event.type ?: JSONObject.NULL)
                    .put("name", event.name ?: JSONObject.NULL)
                    .put("attributes", event.attributes?.let { JSONObject(it) } ?: JSONObject())
                    .put("created_at", event.createdAtString),
            )
        }
        return array
    }
}
