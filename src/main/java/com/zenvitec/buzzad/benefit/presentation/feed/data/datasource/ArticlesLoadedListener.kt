/*
 * Receives the result of an article load and runs the same completion check as the ad listener,
 * reading and writing the same shared Ref cells. Either listener may finish first. The first call
 * to handleResponse returns early while the other side is unresolved, and the second call emits.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.SingleEmitter
import kotlin.jvm.internal.Ref

class ArticlesLoadedListener(
    private val articleError: Ref.ObjectRef<AdError?>,
    private val source: RemoteFeedItemDataSource,
    private val emitter: SingleEmitter<List<FeedListItem>>,
    private val loadedAds: Ref.ObjectRef<List<Ad>?>,
    private val loadedArticles: Ref.ObjectRef<List<NativeArticle>?>,
    private val adError: Ref.ObjectRef<AdError?>,
    private val articlesEnabled: Boolean,
) : NativeArticleLoader.OnArticlesLoadedListener {
    /**
     * An empty article collection is not treated as an error. The list is non-null, so the
     * articles count as finished, and once ads are known they are blended with no articles.
     */
    override fun onArticlesLoaded(nativeArticles: MutableCollection<NativeArticle>) {
        loadedArticles.element = nativeArticles.toList()
        RemoteFeedItemDataSource.handleResponse(
            source = source,
            emitter = emitter,
            loadedAds = loadedAds.element,
            loadedArticles = loadedArticles.element,
            adError = adError.element,
            articleError = articleError.element,
            enableArticle = articlesEnabled,
            blender = source.defaultBlender,
        )
    }

    /**
     * An article failure on its own never fails the feed. If the ads loaded, handleResponse blends
     * them with an empty article list, and the ad error is emitted only when ads failed as well.
     */
    override fun onLoadError(error: AdError) {
        articleError.element = error
        RemoteFeedItemDataSource.handleResponse(
            source,
            emitter,
            loadedAds.element,
            loadedArticles.element,
            adError.element,
            articleError.element,
            articlesEnabled,
            blender = source.defaultBlender,
        )
    }
}
