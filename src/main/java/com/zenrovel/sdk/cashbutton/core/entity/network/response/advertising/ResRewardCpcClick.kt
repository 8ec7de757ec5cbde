/*
 * Reads a click ID, a landing URL, a destination URL and a package name from a JSON object
 * response into four lateinit fields.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResRewardCpcClick : EnvelopeSuccess() {
    lateinit var clickID: String
        private set
    lateinit var landingUrl: String
        private set
    lateinit var destUrl: String
        private set
    lateinit var packageName: String
        private set

    /**
     * All four are assigned in one also block after parsing succeeds, so a read before that, or
     * after JSONObject throws on a malformed body, raises UninitializedPropertyAccessException.
     */
    override fun makeBody(responseValue: String) {
        JSONObject(responseValue)
            .also {
                clickID = it.toStringValue("clickID")
                landingUrl = it.toStringValue("landingUrl")
                destUrl = it.toStringValue("destUrl")
                packageName = it.toStringValue("packageName")
            }
    }
}
