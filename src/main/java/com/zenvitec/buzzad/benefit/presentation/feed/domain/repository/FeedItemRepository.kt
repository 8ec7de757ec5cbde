/*
 * Source of feed rows. fetchItems and loadCache each answer a FeedLoadRequest with one list, or an
 * error, through an RxJava Single. reset takes no arguments and returns nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain.repository

import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedLoadRequest
import io.reactivex.Single

interface FeedItemRepository {
    fun fetchItems(request: FeedLoadRequest): Single<List<FeedListItem>>

    fun loadCache(request: FeedLoadRequest): Single<List<FeedListItem>>

    fun reset()
}
