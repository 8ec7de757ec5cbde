/*
 * Reads a click ID and a landing URL from a JSON object response.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResOfferWallClick : EnvelopeSuccess() {
    /**
     * Both fields are lateinit, so reading either before makeBody has assigned it throws
     * UninitializedPropertyAccessException.
     */
    lateinit var clickID: String
        private set
    lateinit var landingUrl: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue)
            .also {
                clickID = it.toStringValue("clickID")
                landingUrl = it.toStringValue("landingUrl")
            }
    }
}
