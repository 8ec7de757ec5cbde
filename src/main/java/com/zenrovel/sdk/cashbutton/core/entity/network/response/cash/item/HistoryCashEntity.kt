/*
 * Models one row of cash history, built either from defaults or from a JSON object whose keys
 * match the parameter names. The raw type and relationType integers are stored as they arrive, and
 * the enum views are derived from them each time they are read. Because hasMoreFooter is declared
 * in the class body, the data-class equals, hashCode and copy ignore it.
 */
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
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryRelationType
import com.zenrovel.sdk.cashbutton.core.entity.base.CashHistoryType
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/** One cash movement. */
data class HistoryCashEntity(
    val subject: String = "",
    val description: String = "",
    val cash: Int = 0,
    val type: Int = 0,
    val createDateTime: DateTime? = null,
    val relationType: Int = 0
) {
    /**
     * Secondary constructor that fills each parameter from its key through the imported extension
     * helpers. The named arguments keep each key tied to its parameter even if the primary
     * constructor's order changes.
     */
    constructor(json: JSONObject) : this(
        subject = json.toStringValue("subject"),
        description = json.toStringValue("description"),
        cash = json.toIntValue("cash"),
        type = json.toIntValue("type"),
        createDateTime = json.toDateTimeValue("createDateTime"),
        relationType = json.toIntValue("relationType")
    )

    /**
     * Recomputed on every access from type through CashHistoryType.from, so nothing is cached and
     * it always follows the stored integer.
     */
    val historyType: CashHistoryType get() = CashHistoryType.from(type)
    /** For a cancel: whether an earning or a spending was cancelled. */
    val historyRelationType: CashHistoryRelationType get() = CashHistoryRelationType.from(relationType)
    /** Set by the history list on its last row while more pages wait. */
    var hasMoreFooter: Boolean = false
}
