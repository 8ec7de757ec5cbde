/*
 * Holds the balance reply. makeBody parses the body text as a JSON object and copies four keyed
 * values into fields with private setters, so only that parse can change them. Until it runs, the
 * fields keep their defaults of zero and false.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash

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

/** The floating button's coins (collectable cash) and the user's cash. */
class ResCoinBalance : EnvelopeSuccess() {
    var coin: Int = 0
        private set
    var cash: Int = 0
        private set
    var accumulatedCash: Int = 0
        private set
    var needAgeVerification: Boolean = false
        private set

    /**
     * Each key is read on its own through the toXValue extension helpers. If the text is not a
     * JSON object, the org.json constructor throws JSONException before any field is set.
     */
    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.coin = json.toIntValue("coin")
        this.cash = json.toIntValue("cash")
        this.accumulatedCash = json.toIntValue("accumulatedCash")
        this.needAgeVerification = json.toBooleanValue("needAgeVerification")
    }
}
