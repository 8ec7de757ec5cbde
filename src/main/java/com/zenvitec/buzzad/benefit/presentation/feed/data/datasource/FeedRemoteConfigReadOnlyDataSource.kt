/*
 * Read-only source of one feed remote config record, implemented by the built-in and remote
 * sources.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord

import io.reactivex.Single

interface FeedRemoteConfigReadOnlyDataSource {

	fun load(): Single<FeedRemoteConfigRecord>
}
