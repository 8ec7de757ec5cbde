/*
 * Classifies failures seen during video playback and reward handling. The two network cases record
 * which request failed, and the companion check tells whether that request was the reward
 * postback.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.model

sealed class VideoError {
    data class NetworkErrorOnConnected(val networkType: NetworkType, val throwable: Throwable) : VideoError()
    data class NetworkDisconnected(val networkType: NetworkType) : VideoError()
    object PlayerError : VideoError()
    object OutOfMemory : VideoError()
    object AlreadyParticipated : VideoError()

    companion object {
        /**
         * Returns false for null and for the three object cases, which carry no network type.
         * Returns true only when a network case names RequestRewardPostback.
         */
        fun isRewardPostbackError(videoError: VideoError?): Boolean {
            if (videoError == null) return false
            val networkType: NetworkType? = when (videoError) {
                is NetworkDisconnected -> videoError.networkType
                is NetworkErrorOnConnected -> videoError.networkType
                else -> null
            }
            return networkType == NetworkType.RequestRewardPostback
        }
    }
}
