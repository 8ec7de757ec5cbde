/*
 * Filters a feed list in two passes: first by article, revenue-type and CPS-category rules, then
 * by dropping the articles that come before the first non-article item.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.service

import com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter.FeedItemArticleLTrimFilter
import com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter.FeedItemFilter
import com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter.FeedItemMainFilter
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

class FeedItemFilterService {
    fun filter(
        list: MutableList<FeedListItem>,
        revenueTypes: Array<String>?,
        cpsCategories: Array<String>?,
        loadArticles: Boolean,
    ): List<FeedListItem> {
        return list.filter(FeedItemMainFilter(revenueTypes, cpsCategories, loadArticles)).filter(FeedItemArticleLTrimFilter())
    }
}

/**
 * Lets the passes chain left to right, each filter receiving the previous pass's output.
 */
private fun List<FeedListItem>.filter(filter: FeedItemFilter): List<FeedListItem> = filter.filter(this)
