/*
 * Holds the version reply. makeBody reads the version string and the forceUpdate flag from the
 * JSON text, with the same missing-key defaults as the other replies.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.version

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

/** The SDK version the server wants. */
class ResVersion : EnvelopeSuccess() {
    var version: String = ""
        private set
    var forceUpdate: Boolean = false
        private set

    override fun makeBody(string: String) {
        val json = JSONObject(string)
        // version is kept as text, so any comparison with the running version is left to the
        // caller. A missing key gives "".
        this.version = json.toStringValue("version")
        // forceUpdate is false unless the key is present and true.
        this.forceUpdate = json.toBooleanValue("forceUpdate")
    }
}
