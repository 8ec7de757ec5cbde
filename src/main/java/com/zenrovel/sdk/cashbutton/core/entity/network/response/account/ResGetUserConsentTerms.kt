/*
 * Turns a consent-terms query response into an agreement flag and an apply time, using the JSON
 * extension helpers with defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.joda.time.DateTime
import org.json.JSONObject

internal class ResGetUserConsentTerms() : EnvelopeSuccess() {

    var agreement: Boolean = false
        private set

    var applyDateTime: DateTime = DateTime()
        private set

    override fun makeBody(responseValue: String) {
        val envelopeBody = JSONObject(responseValue)
        // false is passed as the default for agreement.
        this.agreement = envelopeBody.toBooleanValue("agreement", false)
        // The current time is used both as the helper's default and when the helper returns null,
        // so applyDateTime is never null.
        this.applyDateTime = envelopeBody.toDateTimeValue("applyDateTime", DateTime()) ?: DateTime()
    }
}
