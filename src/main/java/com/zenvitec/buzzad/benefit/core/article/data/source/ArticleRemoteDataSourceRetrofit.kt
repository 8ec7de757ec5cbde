/*
 * Reads articles from the api/v3/articles endpoint and pages through them. Each successful
 * response stores the server's cursor, and the next call sends it back, so repeated calls walk
 * forward through the articles.
 */
package com.zenvitec.buzzad.benefit.core.article.data.source

import android.content.Context
import com.google.gson.JsonObject
import io.reactivex.Single
import retrofit2.Retrofit
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Query

class ArticleRemoteDataSourceRetrofit(
    private val context: Context,
    private val appId: String,
    retrofit: Retrofit,
) : ArticleDataSource {
    interface ArticleServiceApi {
        @GET("api/v3/articles")
        fun getArticles(
            @Header("Authorization") authorization: String,
            @Query("app_id") appId: String,
            @Query("unit_id") unitId: String,
            @Query("count") count: Int,
            @Query("cursor") cursor: String?,
        ): Single<JsonObject>
    }

    /**
     * Retrofit builds the endpoint's implementation from the interface, once per source.
     */
    private val api = retrofit.create(ArticleServiceApi::class.java)

    /** Where the server's last page ended, as for the ads (each ArticlesLoader has a source of its own). */
    private var cursor: String? = null

    override fun fetchArticles(unitId: String, count: Int, sessionKey: String?): Single<List<JsonObject>> =
        api.getArticles("Bearer ${sessionKey.orEmpty()}", appId, unitId, count, cursor)
            .map { response ->
                cursor = response.get("cursor")?.takeUnless { it.isJsonNull }?.asString
                // A missing "articles" array answers an empty list.
                response.getAsJsonArray("articles")?.map { it.asJsonObject }.orEmpty()
            }
}
