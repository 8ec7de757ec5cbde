/*
 * Posts a payload to a url under a session key; the reward use cases each read the JSON answer in
 * their own way.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.repository

import com.google.gson.JsonObject
import io.reactivex.Single

/**
 * Reward requests of an ad; each answers the server's JSON ("result", "reward", "status").
 */
interface RewardRepository {
    fun post(url: String, payload: String?, sessionKey: String?): Single<JsonObject>
}
