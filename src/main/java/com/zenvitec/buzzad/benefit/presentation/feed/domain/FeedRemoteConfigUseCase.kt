/*
 * Loads the feed remote config by passing the repository's Single straight through, without
 * caching or changing it.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.domain

import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig

import io.reactivex.Single

class FeedRemoteConfigUseCase(private val repository: FeedRemoteConfigRepository) {
    fun load(): Single<FeedRemoteConfig> = repository.load()
}
