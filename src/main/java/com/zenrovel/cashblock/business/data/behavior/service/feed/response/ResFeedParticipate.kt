/*
 * Parses a participation response body and replaces result with a FeedParticipateData built from
 * its description and landingUrl fields; the private setter leaves mapper as the only way result
 * changes.
 */
package com.zenrovel.cashblock.business.data.behavior.service.feed.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.feed.entity.FeedParticipateData
import com.zenrovel.cashblock.domain.support.extension.toStringValue

import org.json.JSONObject

class ResFeedParticipate : BehaviorFactory() {
    var result: FeedParticipateData = FeedParticipateData()
        private set

    override fun mapper(responseValue: String) {
        val mapperJsonObject = JSONObject(responseValue)

        this.result = FeedParticipateData(
            mapperJsonObject.toStringValue("description"),
            mapperJsonObject.toStringValue("landingUrl")
        )
    }
}
