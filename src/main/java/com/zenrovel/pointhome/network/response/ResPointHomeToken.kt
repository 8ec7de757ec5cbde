/*
 * Turns a JSON response into an account ID, a token, a guest flag and an agreement result, and
 * keeps the whole object as text.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject
import kotlin.properties.Delegates

class ResPointHomeToken : EnvelopeSuccess() {

    lateinit var userID: String
        private set

    lateinit var token: String
        private set

    var isGuest: Boolean by Delegates.notNull()
        private set

    var isUserAgreeSuccess: Boolean by Delegates.notNull()
        private set

    lateinit var loginRawData: String
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            userID = this.toStringValue("accountID")
            token = this.toStringValue("token")
            isGuest = this.toBooleanValue("isGuest")
            // The agreement flag comes from the generic "success" key, not from a key named after
            // the property.
            isUserAgreeSuccess = this.toBooleanValue("success")
            // toString re-serializes the parsed object, so its spacing and key order may differ
            // from responseValue.
            loginRawData = this.toString()
        }
    }
}
