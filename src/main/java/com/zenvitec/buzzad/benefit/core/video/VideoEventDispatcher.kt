/*
 * Fronts the video use cases for a video ad's events: fetching a click url's JSON and a play time,
 * firing tracker urls, and sending the reward postback. The two listener methods subscribe to
 * these streams themselves and turn their outcomes into callbacks. The click answer becomes a
 * VideoSdkCoviRewardInfo. Postback errors are converted by RewardErrorFactory.
 */
package com.zenvitec.buzzad.benefit.core.video

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoPostbackRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase
import io.reactivex.Completable
import io.reactivex.Single
import retrofit2.Response

/**
 * The events of a video ad: its reward info and play time, its tracker urls and the reward postback.
 */
class VideoEventDispatcher(
    private val fetchVideoUseCase: FetchVideoUseCase,
    private val fetchVideoPlayTimeUseCase: FetchVideoPlayTimeUseCase,
    private val sendPostbackUseCase: SendPostbackUseCase,
    private val requestEventUrlUseCase: RequestEventUrlUseCase,
    private val rewardErrorFactory: RewardErrorFactory,
) {
    fun fetchVideoRewardInfo(videoClickUrl: String): Single<JsonObject> = fetchVideoUseCase.execute(videoClickUrl)

    fun fetchPlayTime(url: String): Single<Long> = fetchVideoPlayTimeUseCase.execute(url)

    fun requestEventUrl(url: String): Completable = requestEventUrlUseCase.execute(url)

    /**
     * A postback error is replaced by the factory's reward error before it reaches any subscriber.
     */
    fun sendRewardPostback(postbackUrl: String, sessionId: String): Completable =
        sendPostbackUseCase.execute(postbackUrl, sessionId)
            .onErrorResumeNext { Completable.error(rewardErrorFactory.create(it)) }

    /**
     * Sends the video's click request; its answer's postback url and session id reach [listener]
     * as the video's reward info.
     */
    fun sendRequestVideoRewardInfoFromRemoteEvent(videoClickUrl: String, listener: VideoRequest.Listener) {
        // No scheduler is set here, so the listener runs on whichever thread the fetch emits on.
        fetchVideoRewardInfo(videoClickUrl).subscribe({ json ->
            val info = VideoSdkCoviRewardInfo(
                json.get("postback_url")?.takeUnless { it.isJsonNull }?.asString,
                json.get("session_id")?.takeUnless { it.isJsonNull }?.asString,
            )
            // A missing key and a JSON null both become null above; only info that passes isValid
            // reaches onSuccess, and otherwise the listener gets a VideoClickError.
            if (info.isValid) listener.onSuccess(info) else listener.onFailure(VideoClickError("No reward info in the click response"))
        }, { listener.onFailure(VideoClickError(it.message, it)) })
    }

    /** Sends the reward postback of a watched video; the outcome reaches [listener]. */
    fun sendRequestVideoRewardEvent(postbackUrl: String, sessionId: String, listener: VideoPostbackRequest.Listener) {
        // On success the listener gets an empty successful Response. On error it gets
        // rewardErrorFactory.create of the error that sendRewardPostback passes on.
        sendRewardPostback(postbackUrl, sessionId).subscribe(
            { listener.onSuccess(Response.success(null)) },
            { listener.onFailure(rewardErrorFactory.create(it)) },
        )
    }
}
