/*
 * Fetches up to count articles of a unit as raw JSON objects.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import com.google.gson.JsonObject
import io.reactivex.Single

interface ArticleDataSource {
    fun fetchArticles(unitId: String, count: Int, sessionKey: String?): Single<List<JsonObject>>
}
