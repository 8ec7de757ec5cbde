/*
 * Turns a consent-terms submission response into the single time at which the consent was applied.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.joda.time.DateTime
import org.json.JSONObject

internal class ResPostUserConsentTerms() : EnvelopeSuccess() {
    var applyDateTime: DateTime = DateTime()
        private set

    override fun makeBody(responseValue: String) {
        val envelopeBody = JSONObject(responseValue)
        // The current time is the fallback for both a default and a null result, so the field
        // always holds a DateTime.
        this.applyDateTime = envelopeBody.toDateTimeValue("applyDateTime", DateTime()) ?: DateTime()
    }
}
