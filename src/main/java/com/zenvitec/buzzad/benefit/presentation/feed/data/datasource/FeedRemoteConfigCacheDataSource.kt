/*
 * Caches each unit's feed remote config record in a DataStore under a key built from the unit ID.
 * Both load and save touch the DataStore only when subscribed.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.data.datasource

import com.zenvitec.buzzad.benefit.core.io.DataStore
import com.zenvitec.buzzad.benefit.di.BuzzAdBenefitScope
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.dagger.base.qualifier.UnitId

import io.reactivex.Single
import io.reactivex.Completable

@BuzzAdBenefitScope
class FeedRemoteConfigCacheDataSource(
	private val dataStore: DataStore,
) : FeedRemoteConfigWritableDataSource {

	override fun load(@UnitId unitId: String): Single<FeedRemoteConfigRecord> {
		return Single.create {
			// For unit ID "abc" the lookup key is "feed_remote_config_abc".
			val config = dataStore.get(getKey(unitId), FeedRemoteConfigRecord::class.java)
			// A missing entry becomes an error instead of a null value; tryOnError does not throw
			// if the subscriber has already disposed.
			if (config == null) {
				it.tryOnError(Throwable("There is no config for the unit ID"))
				return@create
			}
			it.onSuccess(config)
		}
	}

	override fun save(@UnitId unitId: String, configRecord: FeedRemoteConfigRecord): Completable =
		Completable.fromAction {
			dataStore.set(getKey(unitId), configRecord)
		}

	// Key under which the config of a unit is cached in the data store
	private fun getKey(unitId: String): String = "feed_remote_config_$unitId"

	companion object
}
