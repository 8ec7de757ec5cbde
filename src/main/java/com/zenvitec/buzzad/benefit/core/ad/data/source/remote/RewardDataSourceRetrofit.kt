/*
 * Posts a reward claim to a url the caller gives, with form fields built from the fixed app id
 * plus the ad's payload and session key.
 */
package com.zenvitec.buzzad.benefit.core.ad.data.source.remote

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.ad.PostRewardParamBuilder
import com.zenvitec.buzzad.benefit.core.network.CampaignEventServiceApi
import io.reactivex.Single

class RewardDataSourceRetrofit(
    private val api: CampaignEventServiceApi,
    private val paramBuilder: PostRewardParamBuilder,
    private val appId: String,
) {
    fun post(url: String, payload: String?, sessionKey: String?): Single<JsonObject> =
        api.postReward(url, paramBuilder.build(appId, payload, sessionKey))
}
