/*
 * Reads a success response body into CPC ad values that callers can read but only makeBody can
 * set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import org.json.JSONObject
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

class ResRewardInternalCpc : EnvelopeSuccess() {

    var cpcID = ""
        private set
    var script = ""
        private set
    var width = 0
        private set
    var height = 0
        private set
    var inAppBrowser = 0
        private set
    var reward = 0
        private set
    var rewardDelay = 0L
        private set
    var customer = ""
        private set
    var rewardAble = false
        private set
    var landingUrl = ""
        private set

    override fun makeBody(body: String) {
        // If the body has a responseValue key, its text is parsed as the payload; otherwise the
        // body itself is. So {"cpcID":"a"} and {"responseValue":"{\"cpcID\":\"a\"}"} both yield
        // cpcID a, and a payload that is not a JSON object throws.
        val result = JSONObject(JSONObject(body).optString("responseValue", body))
        this.cpcID = result.toStringValue("cpcID")
        this.script = result.toStringValue("script")
        this.width = result.toIntValue("width")
        this.height = result.toIntValue("height")
        this.inAppBrowser = result.toIntValue("inAppBrowser")
        this.reward = result.toIntValue("reward")
        this.rewardDelay = result.toLongValue("rewardDelay")
        this.customer = result.toStringValue("customer")
        // The JSON key is lowercase rewardable, unlike the property name.
        this.rewardAble = result.toBooleanValue("rewardable")
        this.landingUrl = result.toStringValue("landingUrl")
    }
}
