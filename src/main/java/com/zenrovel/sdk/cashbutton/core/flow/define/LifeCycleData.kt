/*
 * Holds an activity tag and a lifecycle event name, and converts them to and from JSON under the
 * keys activityTag and lifecycleEvent.
 */
package com.zenrovel.sdk.cashbutton.core.flow.define

import org.json.JSONObject

data class LifeCycleData(
    var activityTag: String = "",
    var lifeCycleEvent: String = ""
) {
    fun getJsonObj(): JSONObject {
        return JSONObject().apply {
            put("activityTag", activityTag)
            put("lifecycleEvent", lifeCycleEvent)
        }
    }

    /**
     * Any parse failure is swallowed; if the lifecycleEvent key is missing, activityTag has
     * already been overwritten.
     */
    fun parsing(jsonObj: String) {
        try {
            val parseObj = JSONObject(jsonObj)
            this.activityTag = parseObj.getString("activityTag")
            this.lifeCycleEvent = parseObj.getString("lifecycleEvent")
        } catch (e: Exception) {
        }
    }
}
