/*
 * Reads a single total available reward count from a JSON object response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResOfferWallAvailableReward : EnvelopeSuccess() {
    var totalAvailableReward: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        // This is the only reader in this package that passes an explicit second argument, 0, to
        // toIntValue.
        totalAvailableReward = JSONObject(responseValue).toIntValue("totalAvailableReward", 0)
    }
}
