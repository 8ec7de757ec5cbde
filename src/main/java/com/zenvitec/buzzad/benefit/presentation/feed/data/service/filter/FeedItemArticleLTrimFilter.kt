/*
 * Drops the leading run of articles, keeping everything from the first non-article item on.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

internal class FeedItemArticleLTrimFilter : FeedItemFilter {
    override fun filter(list: List<FeedListItem>): List<FeedListItem> {
        // Example: articles A1 and A2, then item B, then article A3 gives B, A3; an all-article
        // list gives an empty list.
        var trim = false
        val news = mutableListOf<FeedListItem>()
        list.forEach {
            when {
                trim -> news.add(it)
                it !is FeedListItem.Article -> {
                    trim = true
                    news.add(it)
                }
                else -> {
                    // do nothing
                }
            }
        }
        return news
    }
}
