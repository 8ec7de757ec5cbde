package com.zenvitec.buzzad.benefit.core.video

import com.google.gson.JsonObject
import com.zenvitec.buzzad.benefit.core.ad.domain.usecase.RequestEventUrlUseCase
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardErrorFactory
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoPlayTimeUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.FetchVideoUseCase
import com.zenvitec.buzzad.benefit.core.video.domain.usecase.SendPostbackUseCase
import io.reactivex.Completable
import io.reactivex.Single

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

    fun sendRewardPostback(postbackUrl: String, sessionId: String): Completable =
        sendPostbackUseCase.execute(postbackUrl, sessionId)
            .onErrorResumeNext { Completable.error(rewardErrorFactory.create(it)) }
}
