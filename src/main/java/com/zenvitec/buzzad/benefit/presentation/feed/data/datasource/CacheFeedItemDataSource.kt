/*
 * Keeps feed items in memory and serves them through FeedItemFilterService as an already-completed
 * Single. save appends without removing duplicates, and reset empties the list.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.service.FeedItemFilterService
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

import io.reactivex.Single

class CacheFeedItemDataSource : FeedItemDataSource {
	private val snapshot = ArrayList<FeedListItem>()
	private val filterService = FeedItemFilterService()

	override fun load(
		refresh: Boolean,
		revenueTypes: Array<String>?,
		categories: Array<String>?,
		cpsCategories: Array<String>?,
		loadArticles: Boolean,
	): Single<List<FeedListItem>> {
		// With refresh set, the snapshot is cleared first, so load then filters an empty snapshot.
		if (refresh) {
            reset()
        }
		return Single.just(
			filterService.filter(
                snapshot,
                revenueTypes,
                cpsCategories,
                loadArticles
            )
		)
	}

	override fun save(feedListItems: List<FeedListItem>) {
		snapshot.addAll(feedListItems)
	}

	override fun reset() {
        snapshot.clear()
    }
}
