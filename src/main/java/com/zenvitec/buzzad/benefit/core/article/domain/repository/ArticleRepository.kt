/*
 * Domain-side access to a unit's articles, fetched as raw JSON objects with an optional session
 * key.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.repository

import com.google.gson.JsonObject
import io.reactivex.Single

interface ArticleRepository {
    fun fetchArticles(unitId: String, count: Int, sessionKey: String?): Single<List<JsonObject>>
}
