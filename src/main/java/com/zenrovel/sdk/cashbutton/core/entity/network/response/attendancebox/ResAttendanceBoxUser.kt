/*
 * Parses the user's AttendanceBox status as four independent flags read from the top level of a
 * JSON object. The class never combines the flags or checks them against each other. The caller
 * decides what a case such as isAvailable true together with needAgeVerification true leads to.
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

/** The user's AttendanceBox state: can open it, first time, shows an interstitial. */
class ResAttendanceBoxUser : EnvelopeSuccess() {
    /**
     * All four flags start false, so before a parse the box reads as unavailable.
     */
    var isAvailable: Boolean = false
        private set
    var isFirst: Boolean = false
        private set
    var showInterstitial: Boolean = false
        private set
    var needAgeVerification: Boolean = false
        private set

    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.isAvailable = json.toBooleanValue("isAvailable")
        this.isFirst = json.toBooleanValue("isFirst")
        this.showInterstitial = json.toBooleanValue("showInterstitial")
        // The fourth flag is read the same way as the other three, with toBooleanValue under its
        // own key.
        this.needAgeVerification = json.toBooleanValue("needAgeVerification")
    }
}
