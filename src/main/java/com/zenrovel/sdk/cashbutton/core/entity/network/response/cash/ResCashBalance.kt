/*
 * Parses the user's cash balance from the "balance" key of a JSON object, the same parse that
 * ResCashUse and ResTransferEntity use.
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

/** The user's cash balance. */
class ResCashBalance : EnvelopeSuccess() {
    /**
     * Zero until a body is parsed, and replaced on each parse.
     */
    var balance: Int = 0
        private set

    override fun makeBody(string: String) {
        // Malformed text throws here and leaves balance as it was; every other malformed case
        // reaches toIntValue.
        val json = JSONObject(string)
        this.balance = json.toIntValue("balance")
    }
}
