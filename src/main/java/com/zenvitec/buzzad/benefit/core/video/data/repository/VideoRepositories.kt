/*
 * Three thin repositories, each passing its call straight to one Retrofit data source. They cover
 * the click url's JSON, the play time as a Long, and the postback send with its session id. None
 * of them changes arguments, results or errors.
 */
package com.zenvitec.buzzad.benefit.core.video.data.repository

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPlayTimeDataSourceRetrofit
import com.zenvitec.buzzad.benefit.core.video.data.source.remote.VideoPostbackDataSourceRetrofit
import io.reactivex.Completable
import io.reactivex.Single

class VideoRepositoryImpl(private val dataSource: VideoDataSourceRetrofit) {
    fun fetch(url: String): Single<JsonObject> = dataSource.fetch(url)
}

class VideoPlayTimeRepositoryImpl(private val dataSource: VideoPlayTimeDataSourceRetrofit) {
    fun fetch(url: String): Single<Long> = dataSource.fetch(url)
}

class VideoPostbackRepositoryImpl(private val dataSource: VideoPostbackDataSourceRetrofit) {
    fun send(url: String, sessionId: String): Completable = dataSource.send(url, sessionId)
}
