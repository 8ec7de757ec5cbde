/*
 * Models one shop or draw item, built either from defaults or from a JSON object whose keys match
 * the parameter names exactly. The same shape also carries winner data, nickname and winDateTime,
 * which default to the empty string and null for plain items. As a data class, all eleven fields
 * take part in equals, hashCode and copy.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item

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

/** A shop item to draw or buy (or a past winner of it). */
data class PickItemEntity(
    val pickItemID: String = "",
    val categoryName: String = "",
    val brandName: String = "",
    val title: String = "",
    val amount: Int = 0,
    val imageUrl: String = "",
    val absolute: Boolean = false,
    val contentItem: String = "",
    val entryCount: Int = 0,
    val nickname: String = "",
    val winDateTime: DateTime? = null
) {
    /**
     * Reads every key through the extension helpers. The named arguments keep each key tied to its
     * parameter even if the primary constructor's order changes.
     */
    constructor(json: JSONObject) : this(
        pickItemID = json.toStringValue("pickItemID"),
        categoryName = json.toStringValue("categoryName"),
        brandName = json.toStringValue("brandName"),
        title = json.toStringValue("title"),
        amount = json.toIntValue("amount"),
        imageUrl = json.toStringValue("imageUrl"),
        absolute = json.toBooleanValue("absolute"),
        contentItem = json.toStringValue("contentItem"),
        entryCount = json.toIntValue("entryCount"),
        nickname = json.toStringValue("nickname"),
        winDateTime = json.toDateTimeValue("winDateTime")
    )
}
