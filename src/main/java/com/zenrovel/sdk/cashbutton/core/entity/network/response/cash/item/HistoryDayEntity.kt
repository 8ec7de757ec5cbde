package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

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

/** The cash movements of one day. */
data class HistoryDayEntity(
    val day: String = "",
    val items: ArrayList<HistoryCashEntity> = ArrayList()
) {
    constructor(json: JSONObject) : this(
        day = json.toStringValue("day"),
        items = ArrayList(json.toJSONArrayValue("items")?.map { HistoryCashEntity(it) } ?: emptyList())
    )
}
