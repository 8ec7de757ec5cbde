/*
 * Resolves the feed config for one unit id by reading a locally stored record and refetching from
 * remote when that record is outdated or unreadable. Each remote result, or on failure an error
 * record carrying the previous config, is saved locally before use, and save failures are
 * swallowed. When no config comes out, a default source supplies one, and the chosen config is
 * finally mapped to the domain type.
 */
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
import io.reactivex.Single

public class FeedRemoteConfigRepositoryImpl(
    @UnitId private val unitId: String,
    private val localDataSource: FeedRemoteConfigWritableDataSource,
    @Remote private val remoteDataSource: FeedRemoteConfigReadOnlyDataSource,
    @Local private val defaultDataSource: FeedRemoteConfigReadOnlyDataSource,
    private val convertService: FeedRemoteConfigMapper
) : FeedRemoteConfigRepository {

    override fun load(): Single<com.zenvitec.buzzad.benefit.presentation.feed.domain.valueobject.FeedRemoteConfig> {
        BuzzLog.d(TAG, "load()")

        val cachedRecord = localDataSource.load(unitId)
        val loggedRecord = cachedRecord.doOnError { BuzzLog.d(TAG, "Failed to load Remote Config from local.") }
        val cacheResponse = loggedRecord.map<CacheResponse> { CacheResponse.Success(it) }
        // Turning a failed read into a value lets flatMap choose a branch instead of ending the
        // chain with an error.
        val safeCacheResponse = cacheResponse.onErrorReturn { CacheResponse.Error(it) }
        // Example: an outdated stored record triggers a fetch that carries its config, so a failed
        // fetch keeps serving it; an unreadable record fetches with null.
        val record = safeCacheResponse.flatMap { response ->
            when (response) {
                is CacheResponse.Success ->
                    if (response.record.isOutdated()) fetchRemoteConfig(response.record.config)
                    else Single.just(response.record)
                else -> fetchRemoteConfig(null)
            }
        }
        // A record without a config (map gives null: an error) falls back to the default config.
        val config = record.map { it.config!! }
        val resolvedConfig = config.onErrorResumeNext { defaultDataSource.load().map { defaultRecord -> defaultRecord.config!! } }
        // Conversion happens last, so fetched, cached and default configs all pass through the
        // same mapper.
        return resolvedConfig.map { convertService.toDomain(it) }
    }

    private fun fetchRemoteConfig(cachedConfig: FeedRemoteConfig?) = remoteDataSource.load()
        .doOnError {
            BuzzLog.d(TAG, "Failed to load Remote Config from remote.")
        }
        .doOnSuccess {
            BuzzLog.d(TAG, "Try to save the result of fetching Remote Config.")
        }
        .map {
            // Expiry is adjusted before saving: an already outdated result or one with too long a
            // lifespan gets a reset expiry, and the first match wins.
            when {
                it.isOutdated() -> it.resetExpiresAtOnOutdated()
                it.hasTooLongLifespan() -> it.resetExpiresAtOnLongLifespan()
                else -> it
            }
        }
        .onErrorResumeNext {
            // Save empty record with the lifespan for error
            // to avoid a flood of extra request
            Single.just(FeedRemoteConfigRecord(unitId, cachedConfig).resetExpiresAtOnError())
        }
        .flatMap {
            // The record is emitted whether or not saving works, because onErrorComplete turns a
            // failed save into completion and toSingleDefault supplies the record.
            localDataSource.save(unitId, it)
                .doOnError {
                    BuzzLog.d(TAG, "Failed to save the fetched Remote Config.")
                }
                .doOnComplete {
                    BuzzLog.d(TAG, "The result of fetched Remote Config is saved.")
                }
                .onErrorComplete()
                .toSingleDefault(it)
        }

    companion object {
        private const val TAG = "FeedRemoteConfigRepositoryImpl"
    }
}
