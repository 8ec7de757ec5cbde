/*
 * Models one linked app account, built from a JSON object by the secondary constructor, with each
 * field read as a string under the key of the same name.
 */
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
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/** An app the user has an account in. */
data class UserAppItemEntity(
    val appID: String = "",
    val appName: String = "",
    val authCode: String = "",
    val iconUrl: String = ""
) {
    /**
     * Equality covers all four fields, so two entries with the same appID but different authCode
     * values are not equal.
     */
    constructor(json: JSONObject) : this(
        appID = json.toStringValue("appID"),
        appName = json.toStringValue("appName"),
        authCode = json.toStringValue("authCode"),
        iconUrl = json.toStringValue("iconUrl")
    )
}
