/*
 * Fetches a unit's feed remote config through a Retrofit service and turns the response into a
 * record tagged with the unit ID given at construction.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.network.FeedRemoteConfigApi
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

import io.reactivex.Single

import retrofit2.Retrofit

class FeedRemoteConfigRemoteDataSource(
	@UnitId private val unitId: String,
	private val retrofit: Retrofit,
) : FeedRemoteConfigReadOnlyDataSource {

	override fun load(): Single<FeedRemoteConfigRecord> {
		// A new service proxy is created on each load call. The request runs on the IO scheduler,
		// and the mapping to a record and its delivery happen on the Android main thread.
		return retrofit.create(FeedRemoteConfigApi::class.java).requestConfig(unitId)
			.subscribeOn(Schedulers.io())
			.observeOn(AndroidSchedulers.mainThread())
			.flatMap { feedRemoteConfigResponse ->
				Single.just(
					FeedRemoteConfigRecord(
						unitId = unitId,
						config = feedRemoteConfigResponse.config,
						expiresAt = feedRemoteConfigResponse.expiresAt
					)
				)
			}
	}

	companion object
}
