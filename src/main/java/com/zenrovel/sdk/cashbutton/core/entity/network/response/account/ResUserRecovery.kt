/*
 * Parses a recovery response into three strings; makeBody replaces all of them on each call, and
 * the private setters keep other code from writing them.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.map
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/** A recovery: its verification, the e-mail and recovery code of the account. */
class ResUserRecovery : EnvelopeSuccess() {
    var verificationID: String = ""
        private set
    var email: String = ""
        private set
    var recoveryCode: String = ""
        private set

    /**
     * Malformed text throws JSONException before any field changes.
     */
    override fun makeBody(string: String) {
        val json = JSONObject(string)
        // Each value is read on its own, so a body may fill some fields and leave others at what
        // toStringValue gives for a missing key.
        this.verificationID = json.toStringValue("verificationID")
        this.email = json.toStringValue("email")
        this.recoveryCode = json.toStringValue("recoveryCode")
    }
}
