/*
 * Serves feed items from two sources of the same type: fetchItems reads the remote one and writes
 * each successful result into the cache one, while loadCache reads the cache alone with the same
 * request fields; reset clears both.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedItemDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import io.reactivex.Single

public class FeedItemRepositoryImpl(
    private val cacheFeedItemDataSource: FeedItemDataSource,
    private val remoteFeedItemDataSource: FeedItemDataSource,
) : FeedItemRepository {
    override fun fetchItems(
        feedLoadRequest: FeedLoadRequest
    ): Single<List<FeedListItem>> {
        // The cache is written only when the remote load succeeds; an error passes straight
        // through and leaves the cache as it was.
        return remoteFeedItemDataSource.load(
            refresh = feedLoadRequest.refresh,
            revenueTypes = feedLoadRequest.revenueTypes,
            categories = feedLoadRequest.categories,
            cpsCategories = feedLoadRequest.cpsCategories,
            loadArticles = feedLoadRequest.loadArticles
        ).doOnSuccess { result ->
            cacheFeedItemDataSource.save(result)
        }
    }

    override fun loadCache(
        feedLoadRequest: FeedLoadRequest
    ): Single<List<FeedListItem>> {
        return cacheFeedItemDataSource.load(
            refresh = feedLoadRequest.refresh,
            revenueTypes = feedLoadRequest.revenueTypes,
            categories = feedLoadRequest.categories,
            cpsCategories = feedLoadRequest.cpsCategories,
            loadArticles = feedLoadRequest.loadArticles
        )
    }

    /**
     * Clears the cache source first, then the remote one.
     */
    override fun reset() {
        cacheFeedItemDataSource.reset()
        remoteFeedItemDataSource.reset()
    }
}
