/*
 * Models an offer wall tab built from JSON; its categories list is the filter that
 * ResOfferWallList.makeOfferwallList applies to the ads.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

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

/** An offer wall tab: its code, name and the ad categories it lists. */
data class OfferWallTabEntity(
    val tabCode: String = "",
    val tabName: String = "",
    val categories: List<String> = ArrayList()
) {
    /**
     * Each element of "categories" is read with optString, and a missing array gives an empty
     * list, which makes the tab show every ad. For example, ["game","shop"] keeps only the ads
     * whose category is one of those two.
     */
    constructor(json: JSONObject) : this(
        tabCode = json.toStringValue("tabCode"),
        tabName = json.toStringValue("tabName"),
        categories = (json.toJSONArrayValue("categories")?.let { a -> (0 until a.length()).map { a.optString(it) } } ?: emptyList())
    )
}
