/*
 * Models one past draw winner, built from a JSON object with nickname, title and winDateTime keys.
 * Two read-only aliases expose the same data under other names without storing anything extra.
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

/** A past winner of a draw. */
data class WinnerEntity(
    val nickname: String = "",
    val title: String = "",
    val winDateTime: DateTime? = null
) {
    /**
     * Named arguments map each key onto its parameter. A missing key gets whatever the helper
     * returns for it.
     */
    constructor(json: JSONObject) : this(
        nickname = json.toStringValue("nickname"),
        title = json.toStringValue("title"),
        winDateTime = json.toDateTimeValue("winDateTime")
    )

    /** As the winners' rolling board shows it: the prize won and when. */
    val rewardText: String get() = title
    /**
     * Returns winDateTime unchanged, so it is null whenever the win time is null.
     */
    val createDateTime: DateTime? get() = winDateTime
}
