/*
 * Holds a draw reply. makeBody parses the body as JSON and stores whether the draw won and the
 * resulting balance. Both fields have private setters, so only that parse changes them.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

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

/** A draw's outcome and the balance after it. */
class ResPick : EnvelopeSuccess() {
    var isWin: Boolean = false
        private set
    var balance: Int = 0
        private set

    /**
     * Both keys are read separately. On text that is not a JSON object, the JSONObject constructor
     * throws JSONException before either field is touched.
     */
    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.isWin = json.toBooleanValue("isWin")
        this.balance = json.toIntValue("balance")
    }
}
