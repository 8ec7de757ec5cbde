package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.presentation.feed.data.network.FeedRemoteConfigApi
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId

import dh.e_2

import gg.Single

import retrofit2.Retrofit

class FeedRemoteConfigRemoteDataSource(
	@UnitId private val unitId: String,
	private val retrofit: Retrofit,
) : FeedRemoteConfigReadOnlyDataSource {

	/**
	 * Each call creates the API proxy and sends a new request. The record is tagged with the
	 * unitId passed to the constructor, not with anything taken from the response.
	 */
	override fun load(): Single<FeedRemoteConfigRecord> {
		return retrofit.create(FeedRemoteConfigApi::class.java).requestConfig(unitId)
			.subscribeOn(e_2.c)
			.observeOn(hg.c_2.a())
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
