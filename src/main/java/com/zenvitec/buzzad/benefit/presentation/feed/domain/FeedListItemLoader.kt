/*
 * Wraps a FeedItemRepository to get feed list items. fetch returns the repository's asynchronous
 * Single, while loadCache blocks on the cached result and falls back to an empty list on error.
 * Both build a FeedLoadRequest from their filter arguments and log them first; hasFeedItems and
 * reset are thin wrappers over the cache path and the repository.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedItemRepository
import com.zenvitec.lib.BuzzLog

import io.reactivex.Single

class FeedListItemLoader(
    val feedItemRepository: FeedItemRepository,
) {
    companion object {
        const val TAG = "FeedListItemLoader"
    }

    fun fetch(
        refresh: Boolean,
        revenueTypes: Array<String>? = null,
        categories: Array<String>? = null,
        cpsCategories: Array<String>? = null,
        loadArticle: Boolean = true
    ): Single<List<FeedListItem>> {
        BuzzLog.d(
            TAG,
            "fetch(refresh=$refresh, revenueTypes=${revenueTypes?.joinToString(",")}, categories=${categories?.joinToString(",")}, cpsCategories=${cpsCategories?.joinToString(",")}, loadArticle=$loadArticle)",
        )
        val request = FeedLoadRequest(refresh, revenueTypes, categories, cpsCategories, loadArticle)
        return feedItemRepository.fetchItems(request)
    }

    fun loadCache(
        refresh: Boolean = false,
        revenueTypes: Array<String>? = null,
        categories: Array<String>? = null,
        cpsCategories: Array<String>? = null,
        loadArticle: Boolean = true
    ): List<FeedListItem> {
        BuzzLog.d(
            TAG,
            "loadCache(refresh=$refresh, revenueTypes=${revenueTypes?.joinToString(",")}, categories=${categories?.joinToString(",")}, cpsCategories=${cpsCategories?.joinToString(",")}, loadArticle=$loadArticle)",
        )
        // blockingGet waits on the calling thread. Any Throwable, including one from the
        // repository call itself, is caught and becomes an empty list, so callers cannot tell an
        // empty cache from a failed read.
        return try {
            feedItemRepository.loadCache(
                request = FeedLoadRequest(
                    refresh,
                    revenueTypes,
                    categories,
                    cpsCategories,
                    loadArticle
                )
            )
                .blockingGet()
        } catch (e: Throwable) {
            BuzzLog.w(TAG, "Unable to load cache")
            emptyList()
        }
    }

    fun loadCache(): List<FeedListItem> {
        // Passes refresh false, null filters and loadArticle true, matching the other overload's
        // defaults.
        return loadCache(refresh = false, revenueTypes = null,  loadArticle = true)
    }

    fun hasFeedItems(): Boolean {
        // Reads the whole cache just to test it, so a failed read also gives false.
        return loadCache().isNotEmpty()
    }

    fun reset() {
        feedItemRepository.reset()
    }
}
