package com.zenvitec.buzzad.benefit.presentation.feed.data.repository

import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigReadOnlyDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.datasource.FeedRemoteConfigWritableDataSource
import com.zenvitec.buzzad.benefit.presentation.feed.data.dto.FeedRemoteConfig
import com.zenvitec.buzzad.benefit.presentation.feed.data.mapper.FeedRemoteConfigMapper
import com.zenvitec.buzzad.benefit.presentation.feed.data.valueobject.FeedRemoteConfigRecord
import com.zenvitec.buzzad.benefit.presentation.feed.domain.repository.FeedRemoteConfigRepository
import com.zenvitec.dagger.base.qualifier.Local
import com.zenvitec.dagger.base.qualifier.Remote
import com.zenvitec.dagger.base.qualifier.UnitId
import com.zenvitec.lib.BuzzLog
import gg.Single
import pg.o_2
import ug.i_2
import ug.k_2

public class FeedRemoteConfigRepositoryImpl(
    @UnitId private val unitId: String,
    private val localDataSource: FeedRemoteConfigWritableDataSource,
    @Remote private val remoteDataSource: FeedRemoteConfigReadOnlyDataSource,
    @Local private val defaultDataSource: FeedRemoteConfigReadOnlyDataSource,
    private val convertService: FeedRemoteConfigMapper
) : FeedRemoteConfigRepository {

    override fun load(): Single<com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig> {
        BuzzLog.d(TAG, "load()")

        // The cache is keyed by unitId, the same key that fetchRemoteConfig uses when saving.
        val cachedRecord = localDataSource.load(unitId)
        val loggedRecord = i_2(cachedRecord, { BuzzLog.d(TAG, "Failed to load Remote Config from local.") }, 0)
        val cacheResponse = k_2(loggedRecord, { CacheResponse.Success(it as FeedRemoteConfigRecord) }, 1)
        // A failed read of the cache becomes a response so that the remote fetch still runs
        val safeCacheResponse = o_2(cacheResponse, { CacheResponse.Error(it as Throwable) }, null, 3)
        // A fresh cached record is returned without a network call. An outdated one still hands
        // its config to fetchRemoteConfig, so the error record can keep it. A failed read passes
        // null.
        val record = k_2(safeCacheResponse, { response ->
            when (response) {
                is CacheResponse.Success ->
                    if (response.record.isOutdated()) fetchRemoteConfig(response.record.config)
                    else Single.just(response.record)
                else -> fetchRemoteConfig(null)
            }
        }, 0)
        val config = k_2(record, { (it as FeedRemoteConfigRecord).config }, 1)
        // Fall back to the default data source when no usable config could be obtained
        val resolvedConfig = k_2(config, { defaultDataSource.load().i { defaultRecord -> defaultRecord.config } }, 2)
        // Only this last step converts the data config to the domain type. Every earlier step
        // works on FeedRemoteConfig records.
        return k_2(resolvedConfig, { convertService.toDomain(it as FeedRemoteConfig) }, 1)
    }

    private fun fetchRemoteConfig(cachedConfig: FeedRemoteConfig?) = remoteDataSource.load()
        .d {
            BuzzLog.d(TAG, "Failed to load Remote Config from remote.")
        }
        .e {
            BuzzLog.d(TAG, "Try to save the result of fetching Remote Config.")
        }
        .i {
            // Order matters: a record that is both outdated and too long-lived gets the outdated
            // reset.
            when {
                it.isOutdated() -> it.resetExpiresAtOnOutdated()
                it.hasTooLongLifespan() -> it.resetExpiresAtOnLongLifespan()
                else -> it
            }
        }
        .k {
            // Save empty record with the lifespan for error
            // to avoid a flood of extra request
            Single.just(FeedRemoteConfigRecord(unitId, cachedConfig).resetExpiresAtOnError())
        }
        .g {
            // onErrorComplete turns a failed save into completion, and the fetched record is still
            // emitted, so a storage error does not fail load().
            localDataSource.save(unitId, it)
                .d {
                    BuzzLog.d(TAG, "Failed to save the fetched Remote Config.")
                }
                .e {
                    BuzzLog.d(TAG, "The result of fetched Remote Config is saved.")
                }
                .onErrorComplete()
                .toSingleDefault(it)
        }

    companion object {
        private const val TAG = "FeedRemoteConfigRepositoryImpl"
    }
}
