/*
 * Parses a click JSON response into OfwClickData held in result; malformed text makes the
 * JSONObject constructor throw before result changes.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwClickData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

class ResOfwClick : BehaviorFactory() {
    var result = OfwClickData()
        private set

    override fun mapper(responseValue: String) = JSONObject(responseValue).run {
        // The response key is clickID, with capital ID, mapped onto clickId.
        this@ResOfwClick.result = OfwClickData(
            clickId = this.toStringValue("clickID"),
            landingUrl = this.toStringValue("landingUrl")
        )
    }
}
