/*
 * Contract for feed item stores: load returns a filtered list as a Single, save adds items and
 * reset discards them. loadArticles defaults to false.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

import io.reactivex.Single

interface FeedItemDataSource {
	fun load(
		refresh: Boolean,
		revenueTypes: Array<String>?,
		categories: Array<String>?,
		cpsCategories: Array<String>?,
        loadArticles: Boolean = false,
	): Single<List<FeedListItem>>

	fun save(feedListItems: List<FeedListItem>)
	fun reset()
}
