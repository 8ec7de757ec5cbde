/*
 * Three thin wrappers over VideoEventServiceApi, one for each video call. Only the play-time
 * source reshapes the server's answer; the other two pass the API's result through unchanged.
 */
package com.zenvitec.buzzad.benefit.core.video.data.source.remote

import com.google.gson.JsonObject
import io.reactivex.Completable
import io.reactivex.Single

class VideoDataSourceRetrofit(private val api: VideoEventServiceApi) {
    fun fetch(url: String): Single<JsonObject> = api.fetchVideo(url)
}

class VideoPlayTimeDataSourceRetrofit(private val api: VideoEventServiceApi) {
    /**
     * Reads the "play_time" field as a Long and maps an answer without that field to 0. For
     * example, {} gives 0 and {"play_time": 30} gives 30.
     */
    fun fetch(url: String): Single<Long> = api.fetchPlayTime(url).map { it.get("play_time")?.asLong ?: 0L }
}

class VideoPostbackDataSourceRetrofit(private val api: VideoEventServiceApi) {
    fun send(url: String, sessionId: String): Completable = api.sendPostback(url, sessionId)
}
