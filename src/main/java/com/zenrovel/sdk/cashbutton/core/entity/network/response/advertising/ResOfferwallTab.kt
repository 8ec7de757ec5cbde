/*
 * Parses the offer wall tab list from the "tabs" array of a JSON object, keeping the server's
 * order. Each tab's categories later decide which ads ResOfferWallList.makeOfferwallList shows in
 * it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity

/** The offer wall tabs. */
class ResOfferwallTab : EnvelopeSuccess() {
    var tabList: ArrayList<OfferWallTabEntity> = ArrayList()
        private set

    override fun makeBody(string: String) {
        // Malformed text makes JSONObject throw here, before tabList is touched.
        val json = JSONObject(string)
        // A missing "tabs" array gives an empty list rather than null, and each call replaces the
        // list.
        this.tabList = ArrayList(json.toJSONArrayValue("tabs")?.map { OfferWallTabEntity(it) } ?: emptyList())
    }
}
