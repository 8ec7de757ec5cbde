/*
 * Holds one page of the article list. makeBody parses the body as JSON, copies page, hasMore and
 * the reward values cash and scroll, then maps newsItems into NewsItemEntity rows. Each parse
 * replaces every field, so nothing is merged across pages here, and hasMore is what signals that
 * another page exists.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.news

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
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
import com.zenrovel.sdk.cashbutton.core.entity.network.response.news.item.NewsItemEntity

/** A page of news articles. */
class ResNewsList : EnvelopeSuccess() {
    var page: Int = 0
        private set
    var hasMore: Boolean = false
        private set
    var newsItems: ArrayList<NewsItemEntity> = ArrayList()
        private set
    /** The reward for reading an article, and how far (percent) it must be scrolled. */
    var cash: Int = 0
        private set
    var scroll: Int = 0
        private set

    /**
     * The scalar keys are read first, then the array. A null array becomes an empty list, so
     * newsItems is never null.
     */
    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.page = json.toIntValue("page")
        this.hasMore = json.toBooleanValue("hasMore")
        this.cash = json.toIntValue("cash")
        this.scroll = json.toIntValue("scroll")
        this.newsItems = ArrayList(json.toJSONArrayValue("newsItems")?.map { NewsItemEntity(it) } ?: emptyList())
    }
}
