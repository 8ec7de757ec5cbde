/*
 * Parses a JSON response body into a PublisherData kept in result, which holds an empty
 * PublisherData until mapper has run at least once.
 */
package com.zenrovel.cashblock.business.data.behavior.service.publisher.respose

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.publisher.entity.PublisherData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResPublisher : BehaviorFactory() {
    var result: PublisherData = PublisherData()
        private set

    /**
     * Each call builds a new PublisherData and replaces result wholesale, so nothing carries over
     * from an earlier response; the JSONObject constructor throws JSONException on text that is
     * not a JSON object.
     */
    override fun mapper(responseValue: String) {
        JSONObject(responseValue).apply {
            // Inside apply the receiver is the JSONObject, so the label makes the assignment
            // target this ResPublisher explicitly; note the JSON key is "appID" while the field is
            // appId.
            this@ResPublisher.result = PublisherData(
                code = toIntValue(key = "code", default = -1),
                appId = toStringValue(key = "appID", default = ""),
                appSecret = toStringValue(key = "appSecret", default = ""),
                retryHours = toIntValue(key = "retryHours", default = 0),
            )
        }
    }
}
