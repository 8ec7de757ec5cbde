package com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.item

import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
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

/** One cash movement. */
data class HistoryCashEntity(
    val subject: String = "",
    val description: String = "",
    val cash: Int = 0,
    val historyType: CashHistoryType = CashHistoryType.NONE,
    val historyRelationType: CashHistoryRelationType = CashHistoryRelationType.NONE,
    val createDateTime: DateTime? = null
) {
    /** Set while the list binds the last row of a page that has more behind it. */
    var hasMoreFooter: Boolean = false

    constructor(json: JSONObject) : this(
        subject = json.toStringValue("subject"),
        description = json.toStringValue("description"),
        cash = json.toIntValue("cash"),
        historyType = CashHistoryType.from(json.toIntValue("type")),
        historyRelationType = CashHistoryRelationType.from(json.toIntValue("relationType")),
        createDateTime = json.toDateTimeValue("createDateTime")
    )
}
