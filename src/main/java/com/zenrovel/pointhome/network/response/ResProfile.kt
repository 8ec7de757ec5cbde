/*
 * Keeps the parsed JSON response whole and pulls out its "signinResult" entry as a string.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject

class ResProfile : EnvelopeSuccess() {
    lateinit var loginRaw: String
        private set

    lateinit var profileData: JSONObject
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            // Holds the parsed object itself, so profileData and loginRaw come from the same
            // parse.
            profileData = this
            loginRaw = profileData.toStringValue("signinResult")
        }
    }
}
