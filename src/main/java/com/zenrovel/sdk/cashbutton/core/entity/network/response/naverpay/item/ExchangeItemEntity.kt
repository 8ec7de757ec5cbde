/*
 * Models one pay exchange item as a data class, built from defaults or from a JSON object with
 * matching key names. All six values are read from the JSON, bgResId included, so bgResId arrives
 * in the reply as an integer rather than being set locally.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.item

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

/** A pay exchange item: the points it gives for its price in cash. */
data class ExchangeItemEntity(
    val exchangeItemID: String = "",
    val title: String = "",
    val exchangeAmount: Int = 0,
    val useAmount: Int = 0,
    val imageUrl: String = "",
    val bgResId: Int = 0
) {
    /**
     * Named arguments tie each key to its parameter, so the keys must match the property names
     * exactly.
     */
    constructor(json: JSONObject) : this(
        exchangeItemID = json.toStringValue("exchangeItemID"),
        title = json.toStringValue("title"),
        exchangeAmount = json.toIntValue("exchangeAmount"),
        useAmount = json.toIntValue("useAmount"),
        imageUrl = json.toStringValue("imageUrl"),
        bgResId = json.toIntValue("bgResId")
    )
}
