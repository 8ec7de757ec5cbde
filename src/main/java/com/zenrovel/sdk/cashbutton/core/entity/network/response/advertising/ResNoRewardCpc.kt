/*
 * Reads a JSON object response into a banner script and its width and height.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResNoRewardCpc : EnvelopeSuccess() {
    var script: String = ""
        private set
    var width: Int = 0
        private set
    var height: Int = 0
        private set

    override fun makeBody(responseValue: String) {
        val body = JSONObject(responseValue)
        // The body key is bannerScript, not script; no field is assigned unless JSONObject first
        // parses the whole text, so a parse failure leaves the initial empty and zero values.
        script = body.toStringValue("bannerScript")
        width = body.toIntValue("width")
        height = body.toIntValue("height")
    }
}
