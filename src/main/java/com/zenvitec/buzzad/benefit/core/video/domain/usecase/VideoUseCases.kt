/*
 * Use cases that forward each call straight to a concrete repository. They add no caching, retries
 * or mapping of their own, so results and errors are exactly what the repository emits.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.usecase

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPlayTimeRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoPostbackRepositoryImpl
import com.zenvitec.buzzad.benefit.core.video.data.repository.VideoRepositoryImpl
import io.reactivex.Completable
import io.reactivex.Single

class FetchVideoUseCase(private val repository: VideoRepositoryImpl) {
    fun execute(url: String): Single<JsonObject> = repository.fetch(url)
}

class FetchVideoPlayTimeUseCase(private val repository: VideoPlayTimeRepositoryImpl) {
    /**
     * Emits the repository's Long unchanged; any default for an absent value comes from below this
     * layer.
     */
    fun execute(url: String): Single<Long> = repository.fetch(url)
}

class SendPostbackUseCase(private val repository: VideoPostbackRepositoryImpl) {
    /**
     * Completes with no value; a failure shows up as this Completable's error.
     */
    fun execute(url: String, sessionId: String): Completable = repository.send(url, sessionId)
}
