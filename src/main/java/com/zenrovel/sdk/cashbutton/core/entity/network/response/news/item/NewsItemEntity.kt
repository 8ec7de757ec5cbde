/*
 * Models one article as a data class, built from defaults or from a JSON object whose keys match
 * the parameter names. Each item carries its own cash and scroll values alongside those in the
 * list reply, and pubDate is the only nullable field.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item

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

/** One news article and its reading reward. */
data class NewsItemEntity(
    val newsID: String = "",
    val title: String = "",
    val author: String = "",
    val image: String = "",
    val pubDate: DateTime? = null,
    val cash: Int = 0,
    val scroll: Int = 0,
    val link: String = ""
) {
    /**
     * Fills each parameter by name through the extension helpers. pubDate goes through
     * toDateTimeValue, and the rest go through the string and int readers.
     */
    constructor(json: JSONObject) : this(
        newsID = json.toStringValue("newsID"),
        title = json.toStringValue("title"),
        author = json.toStringValue("author"),
        image = json.toStringValue("image"),
        pubDate = json.toDateTimeValue("pubDate"),
        cash = json.toIntValue("cash"),
        scroll = json.toIntValue("scroll"),
        link = json.toStringValue("link")
    )
}
