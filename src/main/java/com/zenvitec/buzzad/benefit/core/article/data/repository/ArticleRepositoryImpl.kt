/*
 * Domain article repository backed by one ArticleDataSource. Every call goes straight to the
 * source, so any paging state lives there.
 */
package com.zenvitec.buzzad.benefit.core.article.data.repository

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.article.data.source.ArticleDataSource
import com.zenvitec.buzzad.benefit.core.article.domain.repository.ArticleRepository
import io.reactivex.Single

class ArticleRepositoryImpl(private val dataSource: ArticleDataSource) : ArticleRepository {
    override fun fetchArticles(unitId: String, count: Int, sessionKey: String?): Single<List<JsonObject>> =
        dataSource.fetchArticles(unitId, count, sessionKey)
}
