/*
 * Body of a Single that runs one feed load: on refresh it resets the source first, then starts the
 * ad request and, when loadArticles is set, the article request, with both listeners sharing the
 * same holders for results and errors.
 */
package feedload

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.AdsLoadedListener
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.ArticlesLoadedListener
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.RemoteFeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import io.reactivex.SingleEmitter
import io.reactivex.SingleOnSubscribe
import io.reactivex.android.schedulers.AndroidSchedulers
import kotlin.jvm.internal.Ref

/**
 * The remote feed load: asks the unit's ads and (when enabled) its articles at once, both answers
 * arriving on the main thread, where the two listeners meet in RemoteFeedItemDataSource.handleResponse.
 * A refresh starts from new loaders. The filters are applied when the cached items are read.
 */
class LoadAdsWithArticleAction(
    private val loadArticles: Boolean,
    private val source: RemoteFeedItemDataSource,
    private val refresh: Boolean,
    private val revenueTypes: Array<String>?,
    private val categories: Array<String>?,
    private val cpsCategories: Array<String>?,
) : SingleOnSubscribe<List<FeedListItem>> {
    override fun subscribe(emitter: SingleEmitter<List<FeedListItem>>) {
        if (refresh) {
            source.reset()
        }
        // Fresh holders for each subscription, so each listener can see what the other has stored
        // and one load never sees another's.
        val loadedAds = Ref.ObjectRef<List<Ad>?>()
        val loadedArticles = Ref.ObjectRef<List<NativeArticle>?>()
        val adError = Ref.ObjectRef<AdError?>()
        val articleError = Ref.ObjectRef<AdError?>()
        val adsListener = AdsLoadedListener(loadedAds, source, emitter, loadedArticles, adError, articleError, loadArticles)
        source.adsLoader.loadAds(FEED_ITEM_COUNT)
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe(
                { adsListener.onAdsLoaded(it) },
                { adsListener.onError(it as? AdError ?: AdError(it)) },
            )
        // When false no article request is made, and the ad listener is told so through
        // loadArticles.
        if (loadArticles) {
            source.articlesLoader.loadArticles(
                ArticlesLoadedListener(articleError, source, emitter, loadedAds, loadedArticles, adError, loadArticles),
                FEED_ITEM_COUNT,
            )
        }
    }

    companion object {
        /** Ads (and articles) asked per feed load. */
        const val FEED_ITEM_COUNT = 20
    }
}
