/*
 * Thin use cases over the event-url and reward repositories. Each execute passes its arguments
 * straight through and only shapes the answer: the full JSON, a completion, a boolean or a status
 * string.
 */
package com.zenvitec.buzzad.benefit.core.ad.domain.usecase

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.EventUrlRepository
import com.zenvitec.buzzad.benefit.core.ad.domain.repository.RewardRepository
import io.reactivex.Completable
import io.reactivex.Single

/**
 * Calls a tracker or beacon url of an ad.
 */
class RequestEventUrlUseCase(private val repository: EventUrlRepository) {
    /**
     * Completes when the request does; no response body is read.
     */
    fun execute(url: String): Completable = repository.request(url)
}

/**
 * Asks for the reward of an ad; answers the points given.
 */
class RequestRewardUseCase(private val repository: RewardRepository) {
    fun execute(url: String, payload: String?, sessionKey: String?): Single<JsonObject> =
        repository.post(url, payload, sessionKey)
}

/**
 * Reports a reward event (e.g. the landing stayed open long enough) without asking for points.
 */
class RequestRewardEventUseCase(private val repository: RewardRepository) {
    /**
     * ignoreElement drops the JSON but still passes errors on.
     */
    fun execute(url: String, payload: String?, sessionKey: String?): Completable =
        repository.post(url, payload, sessionKey).ignoreElement()
}

/**
 * Asks whether an action ad's conversion happened.
 */
class RequestConversionCheckUseCase(private val repository: RewardRepository) {
    /**
     * A missing "converted" key reads as false, as if no conversion happened.
     */
    fun execute(url: String, payload: String?, sessionKey: String?): Single<Boolean> =
        repository.post(url, payload, sessionKey).map { it.get("converted")?.asBoolean ?: false }
}

/**
 * Asks for the state of an earlier reward request.
 */
class RequestRewardCheckStatusUseCase(private val repository: RewardRepository) {
    /**
     * A missing "status" key answers an empty string rather than an error.
     */
    fun execute(url: String, payload: String?, sessionKey: String?): Single<String> =
        repository.post(url, payload, sessionKey).map { it.get("status")?.asString ?: "" }
}
