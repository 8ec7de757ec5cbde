/*
 * Parses the reply to opening the AttendanceBox: a display text and a numeric reward, both read
 * from the top level of a JSON object.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.attendancebox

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

/** What opening the AttendanceBox gave. */
class ResAttendanceBoxUse : EnvelopeSuccess() {
    /**
     * The text for the user, taken as the server gave it.
     */
    var rewardText: String = ""
        private set
    /**
     * The amount as an Int; zero until a body is parsed.
     */
    var reward: Int = 0
        private set

    override fun makeBody(string: String) {
        // Malformed text throws here and leaves both fields as they were.
        val json = JSONObject(string)
        this.rewardText = json.toStringValue("rewardText")
        this.reward = json.toIntValue("reward")
    }
}
