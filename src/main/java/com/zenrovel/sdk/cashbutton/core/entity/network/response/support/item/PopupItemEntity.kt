/*
 * Describes one popup as an immutable value, built either from defaults or straight from a server
 * JSON object. The JSON constructor reads each key with the shared defaulting extensions, so a
 * partial object still yields a complete entity.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.support.item

import com.zenrovel.sdk.cashbutton.core.extension.map
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.entity.base.PopupNoticeType
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/** One notice popup. */
data class PopupItemEntity(
    val popupID: String = "",
    val title: String = "",
    val imageUrl: String = "",
    val landing: String = "",
    val landingDetail: String = "",
    val displayType: PopupNoticeType = PopupNoticeType.ONETIME
) {
    /**
     * Named arguments free this constructor from the primary constructor's parameter order. A
     * missing "displayType" passes 0 to PopupNoticeType.from, and missing string keys become "".
     */
    constructor(json: JSONObject) : this(
        popupID = json.toStringValue("popupID"),
        title = json.toStringValue("title"),
        imageUrl = json.toStringValue("imageUrl"),
        displayType = PopupNoticeType.from(json.toIntValue("displayType")),
        landing = json.toStringValue("landing"),
        landingDetail = json.toStringValue("landingDetail")
    )
}
