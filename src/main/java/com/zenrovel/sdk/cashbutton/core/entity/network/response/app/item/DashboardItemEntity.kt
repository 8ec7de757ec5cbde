package com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item

import com.zenrovel.sdk.cashbutton.core.extension.map
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/** One item of the dashboard. */
data class DashboardItemEntity(
    val id: String = "",
    val itemType: DashboardItemType = DashboardItemType.OFFERWALL,
    val imageUrl: String = "",
    val cash: Int = 0,
    val title: String = "",
    val landing: String = "",
    val landingDetail: String = ""
) {
    constructor(json: JSONObject) : this(
        id = json.toStringValue("id"),
        itemType = DashboardItemType.from(json.toStringValue("itemType")),
        imageUrl = json.toStringValue("imageUrl"),
        cash = json.toIntValue("cash"),
        title = json.toStringValue("title"),
        landing = json.toStringValue("landing"),
        landingDetail = json.toStringValue("landingDetail")
    )
}
