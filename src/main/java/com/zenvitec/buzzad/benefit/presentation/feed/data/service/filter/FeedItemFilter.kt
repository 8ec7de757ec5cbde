/*
 * One filtering step: it takes the item list and returns the items this step keeps, so several
 * filters can be applied one after another.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.service.filter

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem

/** One step of the cached feed items' filtering. */
interface FeedItemFilter {
    fun filter(list: List<FeedListItem>): List<FeedListItem>
}
