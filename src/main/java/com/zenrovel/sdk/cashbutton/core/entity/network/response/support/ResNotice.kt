/*
 * Holds one notice parsed from a success response: makeBody reads the body text as a JSON object
 * and copies the subject, body, read count, top-display flag and two optional Joda timestamps into
 * properties that only this class can set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.joda.time.DateTime
import org.json.JSONObject

internal class ResNotice : EnvelopeSuccess() {
    /**
     * subject and body are lateinit, so reading either before makeBody runs throws
     * UninitializedPropertyAccessException.
     */
    lateinit var subject: String
        private set
    lateinit var body: String
        private set
    /**
     * Until makeBody assigns them, the remaining fields keep their defaults of 0, false and null.
     */
    var readCount: Int = 0
        private set
    var displayTop: Boolean = false
        private set
    var noticeDateTime: DateTime? = null
        private set
    var lastUpdateDateTime: DateTime? = null
        private set

    override fun makeBody(responseValue: String) {
        // Malformed JSON makes the JSONObject constructor throw JSONException before any field is
        // assigned.
        val jsonObject = JSONObject(responseValue)
        this.subject = jsonObject.toStringValue("subject")
        this.body = jsonObject.toStringValue("body")
        this.readCount = jsonObject.toIntValue("readCount")
        this.displayTop = jsonObject.toBooleanValue("displayTop")
        this.noticeDateTime = jsonObject.toDateTimeValue("noticeDateTime")
        this.lastUpdateDateTime = jsonObject.toDateTimeValue("lastUpdateDateTime")
    }
}
