/*
 * Parses the impression reply, a JSON object, into one campaign through toOfwItem.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwImpressionItemData
import org.json.JSONObject

/**
 * The reply of advertising/offerwall/impression: the campaign as it stands after the impression.
 */
internal class ResOfwImpression : BehaviorFactory() {
    /**
     * Holds a default OfwImpressionItemData until mapper assigns the parsed one; nothing outside
     * can set it. If the text is not a JSON object, JSONObject throws before the assignment and
     * the default stays.
     */
    var result = OfwImpressionItemData()
        private set

    override fun mapper(responseValue: String) {
        result = JSONObject(responseValue).toOfwItem()
    }
}
