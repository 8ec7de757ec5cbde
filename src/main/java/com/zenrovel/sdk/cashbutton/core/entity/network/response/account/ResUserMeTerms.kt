/*
 * A terms pair, parsed from JSON or built directly; equality compares type and content.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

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

/** The terms a user agreed to. */
data class ResUserMeTerms(
    val type: String = "",
    val content: String = ""
) {
    /**
     * ResUserMe calls this with an empty JSONObject when the body has no terms object, so it
     * always receives a non-null object.
     */
    constructor(json: JSONObject) : this(
        type = json.toStringValue("type"),
        content = json.toStringValue("content")
    )
}
