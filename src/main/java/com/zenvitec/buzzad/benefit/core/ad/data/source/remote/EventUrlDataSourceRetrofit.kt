/*
 * Sends one event url request through CampaignEventServiceApi and returns its Completable
 * unchanged.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import io.reactivex.Completable

class EventUrlDataSourceRetrofit(private val api: CampaignEventServiceApi) {
    fun request(url: String): Completable = api.requestEventUrl(url)
}
