/*
 * Loads feed items remotely by loading ads and, optionally, articles for one unit id, then
 * blending both into a single list of feed list items. load wraps LoadAdsWithArticleAction in a
 * Single. handleResponse is the shared completion point that both load listeners call after each
 * callback, and it emits exactly when both sides are resolved. The loaders are mutable so that
 * reset can replace them, and saving is unsupported.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.ad.AdsLoader
import com.zenvitec.buzzad.benefit.core.unit.UnitManager
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticle
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleLoader
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.blender.Blender
import com.zenvitec.buzzad.benefit.presentation.feed.blender.DefaultBlender
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import feedload.LoadAdsWithArticleAction
import io.reactivex.Single
import io.reactivex.SingleEmitter

class RemoteFeedItemDataSource(
    val feedConfig: FeedConfig,
    defaultBlender: Blender,
    adsLoader: AdsLoader,
    articlesLoader: NativeArticleLoader,
) : FeedItemDataSource {
    /**
     * This constructor builds the default blender from the unit's benefit settings and creates a
     * fresh ad loader and article loader for feedConfig.unitId.
     */
    constructor(
        feedConfig: FeedConfig,
        unitManager: UnitManager,
    ) : this(
        feedConfig = feedConfig,
        defaultBlender = DefaultBlender(unitManager.getBenefitSettings(feedConfig.unitId)),
        adsLoader = AdsLoader(feedConfig.unitId),
        articlesLoader = NativeArticleLoader(feedConfig.unitId),
    )

    private val unitId: String = feedConfig.unitId
    /**
     * These are mutable so that reset can swap in new loader instances. Callers that hold onto an
     * old loader keep using that old instance.
     */
    var adsLoader: AdsLoader = adsLoader
    var articlesLoader: NativeArticleLoader = articlesLoader
    val defaultBlender: Blender = defaultBlender

    /**
     * This discards the current loader instances and creates new ones for the same unit id.
     */
    override fun reset() {
        adsLoader = AdsLoader(unitId)
        articlesLoader = NativeArticleLoader(unitId)
    }

    /**
     * This remote source is read-only. Any call to save throws IllegalAccessException, so
     * persisting items must go through another data source.
     */
    override fun save(feedListItems: List<FeedListItem>) {
        throw IllegalAccessException("Remote does not support saving items")
    }

    override fun load(
        refresh: Boolean,
        revenueTypes: Array<String>?,
        categories: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
    ): Single<List<FeedListItem>> {
        // No loading happens until the Single is subscribed. Single.create runs the action once
        // for each subscription, passing along the refresh flag, the filters and whether to load
        // articles.
        return Single.create(
            LoadAdsWithArticleAction(
                loadArticles,
                this@RemoteFeedItemDataSource,
                refresh,
                revenueTypes,
                categories,
                cpsCategories,
            ),
        )
    }

    companion object {
        /**
         * Emits the blended items or the ad error once ads and, if enabled, articles have finished loading.
         */
        internal fun handleResponse(
            source: RemoteFeedItemDataSource,
            emitter: SingleEmitter<List<FeedListItem>>,
            loadedAds: List<Ad>?,
            loadedArticles: List<NativeArticle>?,
            adError: AdError?,
            articleError: AdError?,
            enableArticle: Boolean,
            blender: Blender,
        ) {
            // When articles are enabled, the method waits until they either loaded or failed.
            // Example: if ads arrive first, loadedArticles and articleError are both null, so it
            // returns, and the later article callback repeats the check and proceeds.
            if (enableArticle &&
                loadedArticles == null &&
                articleError == null
            ) {
                // Articles have not finished loading yet
                return
            }
            // Ads must also be resolved, as either a list or an error, before anything is emitted.
            if (loadedAds == null && adError == null) {
                // Ads have not finished loading yet
                return
            }

            // The ad error is emitted only when there is nothing else to show. Example: if ads
            // fail and articles load, this branch is skipped and the articles are blended with an
            // empty ad list. If ads fail and articles are disabled, the ad error is emitted.
            if ((adError != null) && (!enableArticle || articleError != null)) {
                emitter.onError(adError)
                return
            }

            // Any side that failed contributes an empty list, so the blender always receives two
            // non-null lists.
            val feedListItems =
                blender.blend(
                    source.feedConfig.unitId,
                    loadedAds ?: emptyList(),
                    loadedArticles ?: emptyList(),
                )

            emitter.onSuccess(feedListItems)
        }
    }
}
