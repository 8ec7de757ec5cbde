/*
 * Domain types of the video reward flow: the reward info a click returns, its Covi form, the click
 * error, and the listener contracts that report the click and postback outcomes. Callers get
 * exactly one of onSuccess or onFailure from each listener.
 */
package com.zenvitec.buzzad.benefit.core.video.domain.model

import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import retrofit2.Response

/**
 * What a video ad's click request answers: the data its reward postback needs. Cached per
 * campaign, so a replay or a second view of the ad does not click again.
 */
abstract class VideoRewardInfo {
    /**
     * Each subclass defines when its fields are complete.
     */
    abstract val isValid: Boolean
}

/**
 * The reward info of a Covi video: where its reward postback goes and the click's session.
 */
data class VideoSdkCoviRewardInfo(
    val postbackUrl: String?,
    val sessionId: String?,
) : VideoRewardInfo() {
    /**
     * True only when both fields are non-null and non-empty. For example, an empty postbackUrl
     * with sessionId "abc" is invalid.
     */
    override val isValid: Boolean
        get() = !postbackUrl.isNullOrEmpty() && !sessionId.isNullOrEmpty()
}

/** A video click request that failed, or whose answer held no reward info. */
class VideoClickError(message: String?, cause: Throwable? = null) : Exception(message, cause)

/** The click request of a video ad, fetching its reward info. */
interface VideoRequest {
    interface Listener {
        fun onFailure(videoClickError: VideoClickError)

        fun onSuccess(videoRewardInfo: VideoRewardInfo)
    }
}

/** The reward postback of a watched video ad. */
interface VideoPostbackRequest {
    interface Listener {
        fun onFailure(error: RewardError)

        /**
         * The Retrofit response has a Void body, so only its status and headers carry information.
         */
        fun onSuccess(response: Response<Void>)
    }
}
