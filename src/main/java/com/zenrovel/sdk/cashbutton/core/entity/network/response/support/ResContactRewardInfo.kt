/*
 * Parses a success response body as a JSON object and keeps its contactRequireMsg string, which
 * callers can read but not reassign.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResContactRewardInfo : EnvelopeSuccess() {
    /**
     * Uninitialized until makeBody runs, so reading it earlier throws
     * UninitializedPropertyAccessException.
     */
    lateinit var contactRequireMsg: String
        private set

    override fun makeBody(responseValue: String) {
        val jsonObject = JSONObject(responseValue)
        this.contactRequireMsg = jsonObject.toStringValue("contactRequireMsg")
    }
}
