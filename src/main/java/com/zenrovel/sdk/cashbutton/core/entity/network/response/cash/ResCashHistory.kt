/*
 * Parses one page of the cash history asked for by ReqCashHistory: the entries in "history", a
 * total count, and a value under "button", all from one JSON object.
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item.HistoryCashEntity

/** One page of the cash history of a day. */
class ResCashHistory : EnvelopeSuccess() {
    /**
     * Read as an Int under the key "button"; nothing in this class uses it.
     */
    var button: Int = 0
        private set
    /**
     * If this counts all of the day's entries, then with count 20 a totalCount of 45 spans pages 1
     * to 3.
     */
    var totalCount: Int = 0
        private set
    var history: ArrayList<HistoryCashEntity> = ArrayList()
        private set

    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.button = json.toIntValue("button")
        this.totalCount = json.toIntValue("totalCount")
        // A missing array gives an empty list. Each parse holds only its own page, so earlier
        // pages are not kept.
        this.history = ArrayList(json.toJSONArrayValue("history")?.map { HistoryCashEntity(it) } ?: emptyList())
    }
}
