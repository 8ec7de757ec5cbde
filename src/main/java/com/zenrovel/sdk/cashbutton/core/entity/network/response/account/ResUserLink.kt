/*
 * Turns a user link response into an access token and a token type. Both are read from the
 * top-level JSON object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResUserLink : EnvelopeSuccess() {
    /**
     * These fields are lateinit and are assigned only in makeBody. Reading them before that throws
     * UninitializedPropertyAccessException.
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
