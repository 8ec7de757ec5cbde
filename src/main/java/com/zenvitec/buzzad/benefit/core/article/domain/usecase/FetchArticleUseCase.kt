/*
 * Passes a unit's article request straight to the repository; paging and errors come from the data
 * source unchanged.
 */
package com.zenvitec.buzzad.benefit.core.article.domain.usecase

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository
import io.reactivex.Single

class FetchArticleUseCase(private val repository: ArticleRepository) {
    fun execute(unitId: String, count: Int, sessionKey: String?): Single<List<JsonObject>> =
        repository.fetchArticles(unitId, count, sessionKey)
}
