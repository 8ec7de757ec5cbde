/*
 * Drives an ad SDK player view from readiness, visibility and end-of-video callbacks, and passes
 * the view's events on to a VideoAdEventListener. The constructor registers the controller as the
 * view's listener, so SDK callbacks arrive in the on* methods. Those methods update four flags and
 * call updatePlayback. Both updatePlayback and play do nothing until the view reports ready or
 * after the video has ended; onReplay or onVideoStarted clears the ended flag.
 */
package com.zenvitec.lib.covi.internal.covi.model

import com.zenvitec.lib.covi.internal.domain.model.AutoPlay
import com.zenvitec.lib.covi.internal.domain.model.VideoAdEventListener
import com.zenvitec.lib.covi.internal.domain.model.VideoController
import com.zenvitec.lib.covi.internal.domain.model.WifiStateChecker
import kr.co.covi.coviad.view.CoviAdPlayerView
import kr.co.covi.coviad.view.CoviAdListener

internal class CoviVideoController(
    private val coviVideoView: CoviAdPlayerView,
    private val autoPlay: AutoPlay,
    private val listener: VideoAdEventListener,
    private val wifiStateChecker: WifiStateChecker,
) : VideoController, CoviAdListener {
    private var readyToPlay: Boolean = false
    private var visible: Boolean = false
    /**
     * Records whether the video was playing when updatePlayback last paused it, so that showing it
     * again resumes it whatever the auto-play setting is.
     */
    private var wasPlaying: Boolean = false
    private var ended: Boolean = false

    init {
        coviVideoView.setAdListener(this)
    }

    // Plays or pauses the video according to readiness, visibility and the auto-play setting.
    private fun updatePlayback() {
        if (!readyToPlay) {
            return
        }
        if (ended) {
            return
        }
        if (visible) {
            if (wasPlaying) {
                play()
                return
            }
            val play = when (autoPlay) {
                AutoPlay.ENABLED -> true
                AutoPlay.DISABLED -> false
                AutoPlay.ON_WIFI -> wifiStateChecker.isWifiEnabled()
            }
            if (play) {
                play()
                return
            }
        }

        // Example: a video that is playing and then hidden sets wasPlaying to true and pauses, and
        // when shown again it goes through the wasPlaying branch and resumes. A visible video with
        // auto-play off also reaches this pause.
        wasPlaying = isPlaying()
        pause()
    }

    override fun isPlaying(): Boolean {
        return coviVideoView.isPlaying
    }

    override fun onError() {
        readyToPlay = false
        updatePlayback()
        // Cleared after the update so that a later onReadyToPlay decides by the auto-play setting
        // instead of resuming.
        wasPlaying = false
        listener.onError()
    }

    override fun onReadyToPlay() {
        readyToPlay = true
        updatePlayback()
    }

    override fun onReplay() {
        ended = false
        listener.onReplay()
    }

    override fun onVideoEnded() {
        ended = true
        listener.onVideoEnded()
    }

    override fun onVideoStarted() {
        // Passes the previous ended flag first, so the listener can tell a start that follows an
        // end from a first start.
        listener.onVideoStarted(ended)
        ended = false
    }

    override fun onVisibilityChanged(visible: Boolean) {
        this.visible = visible
        updatePlayback()
    }

    override fun pause() {
        coviVideoView.pause()
    }

    override fun play() {
        if (ended) {
            return
        }
        if (!readyToPlay) {
            return
        }
        if (!visible) {
            return
        }
        // Until the view's own auto-play has run, a play request marks the view as user-started.
        if (!coviVideoView.isAutoPlayDone) {
            coviVideoView.isUserStarted = true
        }
        // A view that has neither started nor paused is started only in the ready state. Otherwise
        // a ready view is started and a view in any other state is resumed.
        if (!coviVideoView.isStarted && !coviVideoView.isPaused) {
            if (coviVideoView.playerState == CoviAdPlayerView.STATE_READY) {
                coviVideoView.start()
            }
        } else if (coviVideoView.playerState == CoviAdPlayerView.STATE_READY) {
            coviVideoView.start()
        } else {
            coviVideoView.resume()
        }
    }

    override fun setPlayEnded() {
        ended = true
        coviVideoView.setAdCompleted(true)
    }

    override fun isVisible(): Boolean {
        return visible
    }

    override fun onLanding() {
        listener.onLanding()
    }

    override fun onPause() {
        listener.onPause()
    }

    override fun onResume() {
        listener.onResume()
    }
}
