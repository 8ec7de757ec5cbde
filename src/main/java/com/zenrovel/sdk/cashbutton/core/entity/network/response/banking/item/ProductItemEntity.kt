/*
 * Models a transfer product built from a JSON object, with won as the amount it sends and cash as
 * its price, both Int. For example, a product with won 5000 and cash 5500 costs 5500 cash for a
 * 5000 won transfer.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.banking.item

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

/** A bank transfer product: the won it sends for its price in cash. */
data class ProductItemEntity(
    val productID: String = "",
    val name: String = "",
    val won: Int = 0,
    val cash: Int = 0,
    val iconUrl: String = "",
    var bgResId: Int = 0
) {
    /**
     * bgResId is also read from JSON but is a var. It sits in the primary constructor, so changing
     * it changes equals and hashCode.
     */
    constructor(json: JSONObject) : this(
        productID = json.toStringValue("productID"),
        name = json.toStringValue("name"),
        won = json.toIntValue("won"),
        cash = json.toIntValue("cash"),
        iconUrl = json.toStringValue("iconUrl"),
        bgResId = json.toIntValue("bgResId")
    )
}
