/*
 * Turns a login response into the access token and the token type, reading both keys from one JSON
 * object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResUserLogin : EnvelopeSuccess() {
    /**
     * Neither field has a value until makeBody runs, so callers must parse the response before
     * they read either one.
     */
    lateinit var accessToken: String
        private set

    lateinit var tokenType: String
        private set

    override fun makeBody(responseValue: String) {
        val envelopeBody = JSONObject(responseValue)
        this.accessToken = envelopeBody.toStringValue("accessToken")
        this.tokenType = envelopeBody.toStringValue("tokenType")
    }
}
