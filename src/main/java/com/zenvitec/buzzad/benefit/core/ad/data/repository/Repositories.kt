/*
 * Repository implementations that pass each call unchanged to a Retrofit data source, with no
 * caching, retries or mapping of results.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.repository

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.AdRemoteDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.EventUrlDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.data.source.remote.RewardDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.AdRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import io.reactivex.Completable
import io.reactivex.Single

/**
 * The result and any error are exactly the data source's own.
 */
class EventUrlRepositoryImpl(private val dataSource: EventUrlDataSourceRetrofit) : EventUrlRepository {
    override fun request(url: String): Completable = dataSource.request(url)
}

/**
 * The JsonObject returned is the raw server answer; reading its result and reward fields is left
 * to the caller.
 */
class RewardRepositoryImpl(private val dataSource: RewardDataSourceRetrofit) : RewardRepository {
    override fun post(url: String, payload: String?, sessionKey: String?): Single<JsonObject> =
        dataSource.post(url, payload, sessionKey)
}

/**
 * Paging state lives in the data source, so successive calls through one repository continue from
 * the same cursor.
 */
class AdRepositoryImpl(private val dataSource: AdRemoteDataSourceRetrofit) : AdRepository {
    override fun fetchAds(unitId: String, count: Int, sessionKey: String?, userDeviceId: Long?): Single<List<Ad>> =
        dataSource.fetchAds(unitId, count, sessionKey, userDeviceId)
}
