/*
 * Declares the callbacks and small types of video playback: the listener's events, the error kinds
 * passed to onError, an empty UI config class and a marker object for the start of the playback
 * stream.
 */
package com.zenvitec.buzzad.benefit.presentation.video

/**
 * The events of a video played in a media view. onRewarded has a default, so a listener that only
 * shows errors need not write it.
 */
interface VideoEventListener {
    fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?)

    fun onVideoStarted()

    fun onVideoEnded()

    fun onLanding()

    fun onPause()

    fun onResume()

    fun onReplay()

    fun onRewarded(alreadyRewarded: Boolean) {}
}

enum class VideoErrorStatus {
    PLAY_ERROR_UNKNOWN,
    REWARD_IS_NOT_REQUESTED,
}

/** The player's UI options; the Covi player draws its own controls and takes none. */
class VideoUIConfig

/** The first event of a video's playback stream, until its reward info arrives. */
internal object RewardInfoPending
