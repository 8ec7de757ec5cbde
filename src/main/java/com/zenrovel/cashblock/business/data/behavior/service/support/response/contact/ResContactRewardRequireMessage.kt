/*
 * Parses the required-message reply into the campaign's advertiseID, a message and the list of
 * fields an inquiry must fill.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.contact

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.RewardContactRequireMessageData
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

/**
 * The reply of support/contact/reward/info: what an inquiry about the campaign must contain.
 */
internal class ResContactRewardRequireMessage : BehaviorFactory() {
    var result = RewardContactRequireMessageData()
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        val fields = mutableListOf<String>()
        // Field names are read by index with optString. A missing requireFields array gives an
        // empty list.
        json.toJSONArrayValue("requireFields")?.let { for (i in 0 until it.length()) fields.add(it.optString(i)) }
        // The arguments are positional, so advertiseID, message and fields must match the
        // constructor's order.
        result = RewardContactRequireMessageData(json.toStringValue("advertiseID"), json.toStringValue("message"), fields)
    }
}
