package com.zenvitec.buzzad.benefit.presentation.article

import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.article.ArticlesLoader
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

/**
 * Loads a unit's articles through the base SDK's ArticlesLoader and hands them on as
 * NativeArticles on the main thread.
 */
class NativeArticleLoader(val unitId: String) {
    private val articlesLoader = ArticlesLoader(unitId)
    /**
     * Parsing happens in the map step, which comes before observeOn, so it runs on whatever thread
     * the loader emits on.
     */
    private val gson = Gson()

    /**
     * Dispose the result to stop delivery to the listener. A parse failure ends in onLoadError. An
     * AdError is passed through as it is, and any other error is wrapped in one.
     */
    fun loadArticles(listener: OnArticlesLoadedListener, count: Int): Disposable =
        articlesLoader.loadArticles(count)
            .map { list -> list.map { NativeArticle(unitId, gson.fromJson(it, Article::class.java)) } }
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { listener.onArticlesLoaded(it.toMutableList()) },
                { listener.onLoadError(it as? AdError ?: AdError(it)) },
            )

    interface OnArticlesLoadedListener {
        fun onArticlesLoaded(nativeArticles: MutableCollection<NativeArticle>)

        fun onLoadError(error: AdError)
    }
}
