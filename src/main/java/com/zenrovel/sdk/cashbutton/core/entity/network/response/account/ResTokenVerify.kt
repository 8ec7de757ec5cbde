/*
 * Turns a token verification response into the user ID it contains.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

internal class ResTokenVerify : EnvelopeSuccess() {
    /**
     * userID is lateinit and only makeBody sets it, so reading it earlier throws.
     */
    lateinit var userID: String
        private set

    override fun makeBody(responseValue: String) {
        this.userID = JSONObject(responseValue).toStringValue("userID")
    }
}
