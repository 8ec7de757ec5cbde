/*
 * Reads a click ID and a landing URL from a JSON object response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResRandomRewardParticipate : EnvelopeSuccess() {
    /**
     * Unlike ResOfferWallClick, these start initialized and have public setters, so reading them
     * before makeBody returns the initial value instead of throwing.
     */
    var clickID: String = ""
    var landingUrl: String = ""

    override fun makeBody(responseValue: String) {
        val body = JSONObject(responseValue)
        clickID = body.toStringValue("clickID")
        landingUrl = body.toStringValue("landingUrl")
    }
}
