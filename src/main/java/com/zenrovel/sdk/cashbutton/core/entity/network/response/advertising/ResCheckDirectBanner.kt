/*
 * Reads a JSON object response into a rewardable flag and a reward amount, both settable only from
 * here.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResCheckDirectBanner : EnvelopeSuccess() {
    var rewardable: Boolean = false
        private set
    var reward: Int = 0
        private set


    /**
     * Until this runs the instance reports false and 0, and a body that is not a JSON object makes
     * JSONObject throw before either field changes.
     */
    override fun makeBody(responseValue: String) {
        val body = JSONObject(responseValue)
        rewardable = body.toBooleanValue("rewardable")
        reward = body.toIntValue("reward")
    }
}
