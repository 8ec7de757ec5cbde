package com.zenrovel.cashblock.business.data.behavior.service.publisher.respose

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.publisher.entity.PublisherData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResPublisher : BehaviorFactory() {
    /**
     * Holds an empty PublisherData until mapper runs; only mapper can replace it.
     */
    var result: PublisherData = PublisherData()
        private set

    override fun mapper(responseValue: String) {
        JSONObject(responseValue).apply {
            // Fields the JSON does not supply fall back to -1, "" or 0.
            this@ResPublisher.result = PublisherData(
                code = toIntValue(path = "code", default = -1),
                appId = toStringValue(path = "appID", default = ""),
                appSecret = toStringValue(path = "appSecret", default = ""),
                retryHours = toIntValue(path = "retryHours", default = 0),
            )
        }
    }
}
