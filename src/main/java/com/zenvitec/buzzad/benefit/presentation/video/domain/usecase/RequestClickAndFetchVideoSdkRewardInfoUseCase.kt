/*
 * Resolves the reward info for a video SDK ad. It first builds a click URL from the raw click URL,
 * the ad's extra and payload, the app package name and the session's user and device ids. It then
 * tries the locally cached info, keyed by the ad id converted with toInt(). Any cache failure
 * falls back to a remote request made through the event dispatcher. A valid result is saved back
 * to the local repository before it is returned, so a later call for the same ad can avoid the
 * network.
 */
package com.zenvitec.buzzad.benefit.presentation.video.domain.usecase

import android.content.Context
import android.text.TextUtils
import com.zenvitec.buzzad.benefit.core.ad.ClickUrlBuilder
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.core.video.VideoEventDispatcher
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoClickError
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRequest
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoSdkCoviRewardInfo
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.InvalidCachedVideoRewardInfoException
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.InvalidRemoteVideoRewardInfoException
import com.zenvitec.buzzad.benefit.presentation.video.domain.repository.VideoRewardInfoLocalRepository
import io.reactivex.Single
import org.json.JSONObject

class RequestClickAndFetchVideoSdkRewardInfoUseCase(
    private val context: Context,
    private val videoEventDispatcher: VideoEventDispatcher,
    private val buzzAdSessionRepository: BuzzAdSessionRepository,
    private val videoRewardInfoLocalRepository: VideoRewardInfoLocalRepository<VideoSdkCoviRewardInfo>,
) {

    fun execute(
        nativeAd: NativeAd,
        creativeVideoSdk: CreativeVideoSdkCovi,
    ): Single<VideoSdkCoviRewardInfo> {
        val adId = nativeAd.id
        val rawClickUrl: String = creativeVideoSdk.clickUrl
        // A null extra map becomes an empty JSON object, so the URL always gets a campaign extra
        // value.
        val campaignExtra = JSONObject(nativeAd.ad.extra ?: mapOf<String, Any>()).toString()
        val campaignPayload = nativeAd.ad.payload ?: ""

        // An empty click URL fails at once, and neither the cache nor the network is touched.
        return if (TextUtils.isEmpty(rawClickUrl)) {
            Single.error(IllegalStateException("Raw click url is empty"))
        } else {
            val userProfile = buzzAdSessionRepository.userProfile
            val userId = userProfile?.userId
            // Without a session profile, userId is null and the device id falls back to 0.
            val deviceId = userProfile?.userDeviceId ?: 0
            val videoRequestClickUrl = ClickUrlBuilder(rawClickUrl)
                .campaignExtra(campaignExtra)
                .campaignPayload(campaignPayload)
                .packageName(context.packageName)
                .unitDeviceToken(userId)
                .deviceId(deviceId)
                .build()
            // The remote result is cast to VideoSdkCoviRewardInfo. If it is another
            // VideoRewardInfo type, the cast throws and the Single fails.
            videoRewardInfoLocalRepository.load(adId.toInt())
                .flatMap { videoRewardInfo ->
                    if (videoRewardInfo.isValid) {
                        Single.just(videoRewardInfo)
                    } else {
                        // Invalid cached info becomes an error, so onErrorResumeNext replaces it
                        // with a remote fetch. Any other load error, such as a missing entry,
                        // takes the same path.
                        Single.error(InvalidCachedVideoRewardInfoException(videoRewardInfo))
                    }
                }
                .onErrorResumeNext { _: Throwable ->
                    fetchVideoRewardInfoFromRemote(videoRequestClickUrl)
                        .map { it as VideoSdkCoviRewardInfo }
                }
                .flatMap { videoRewardInfo ->
                    if (videoRewardInfo.isValid) {
                        // The info is emitted only after save completes. A save error fails the
                        // whole Single.
                        videoRewardInfoLocalRepository.save(adId.toInt(), videoRewardInfo)
                            .toSingleDefault(videoRewardInfo)
                    } else {
                        // Only remote results can fail here, because cached results were already
                        // checked above.
                        Single.error(InvalidRemoteVideoRewardInfoException(videoRewardInfo))
                    }
                }
        }
    }

    /**
     * Adapts the dispatcher's callback listener to a Single. The request is sent on subscription,
     * and a failure passes the VideoClickError itself as the error.
     */
    private fun fetchVideoRewardInfoFromRemote(videoClickUrl: String): Single<VideoRewardInfo> {
        return Single.create { emitter ->
            videoEventDispatcher.sendRequestVideoRewardInfoFromRemoteEvent(
                videoClickUrl,
                object : VideoRequest.Listener {
                    override fun onFailure(videoClickError: VideoClickError) {
                        emitter.onError(videoClickError)
                    }

                    override fun onSuccess(videoRewardInfo: VideoRewardInfo) {
                        emitter.onSuccess(videoRewardInfo)
                    }
                },
            )
        }
    }

    companion object
}
