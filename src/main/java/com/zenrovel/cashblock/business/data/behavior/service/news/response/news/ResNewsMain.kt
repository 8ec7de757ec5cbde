/*
 * Parses a news list response body, which must be a JSON array of objects, into NewsMainData
 * entries gathered in result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.news.response.news

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.news.entity.NewsMainData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

internal class ResNewsMain : BehaviorFactory() {

    /**
     * Never cleared, so a second mapper call on the same instance appends to the entries already
     * here.
     */
    val result: MutableList<NewsMainData> = arrayListOf()

    /**
     * The JSONArray constructor throws JSONException when the body is not a JSON array, for
     * example a top-level object.
     */
    override fun mapper(responseValue: String): Unit = with(JSONArray(responseValue)) {
        // Each item handed to this lambda becomes one NewsMainData, with its ten fields read under
        // the same key names.
        this.until { item ->
            result.add(
                NewsMainData(
                    rcID = item.toStringValue("rcID"),
                    title = item.toStringValue("title"),
                    description = item.toStringValue("description"),
                    content = item.toStringValue("content"),
                    image = item.toStringValue("image"),
                    link = item.toStringValue("link"),
                    icon = item.toStringValue("icon"),
                    category = item.toStringValue("category"),
                    author = item.toStringValue("author"),
                    pubDate = item.toStringValue("pubDate")
                )
            )
        }
    }

}
