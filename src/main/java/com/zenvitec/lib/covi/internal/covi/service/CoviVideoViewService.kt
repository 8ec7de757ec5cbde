/*
 * Builds a player view and its controller for an ad stored earlier under the same video ad key.
 * loadView fails with the repository's error when no ad is stored for the key. Otherwise
 * createView sets up a new view and wraps it in a CoviVideoController, which registers itself as
 * the view's listener.
 */
package com.zenvitec.lib.covi.internal.covi.service

import android.content.Context
import com.zenvitec.lib.covi.internal.covi.model.CoviVideoController
import com.zenvitec.lib.covi.internal.covi.repository.VastAdRepository
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoViewParams
import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.service.VideoViewService
import io.reactivex.Single
import kr.co.covi.coviad.view.CoviAdPlayerView
import kr.co.covi.coviad.VastAd

internal class CoviVideoViewService(
    private val adRepository: VastAdRepository,
) : VideoViewService<Context, CoviAdPlayerView> {
    private val mapper = Mapper()
    override fun loadView(loadVideoViewParams: LoadVideoViewParams<Context>): Single<Pair<CoviAdPlayerView, VideoController>> {
        return adRepository.load(loadVideoViewParams.videoAdKey)
            .map { createView(loadVideoViewParams, it) }
    }

    private fun createView(loadVideoViewParams: LoadVideoViewParams<Context>, vastAd: VastAd): Pair<CoviAdPlayerView, VideoController> {
        val playerView = CoviAdPlayerView(loadVideoViewParams.context)
        playerView.setVastAd(vastAd)
        // Uses the same mapping as the ad request, so ON_WIFI is set as "ctp" and auto-play on
        // Wi-Fi is decided by the controller.
        playerView.setPlaytype(mapper.map(loadVideoViewParams.autoPlay))
        // Reset so that the controller's play() marks a start as user-started until the view's
        // auto-play has run.
        playerView.isAutoPlayDone = false
        val videoController = CoviVideoController(
            playerView,
            loadVideoViewParams.autoPlay,
            loadVideoViewParams.eventListener,
            loadVideoViewParams.wifiStateChecker,
        )
        return Pair(playerView, videoController)
    }

    companion object
}
