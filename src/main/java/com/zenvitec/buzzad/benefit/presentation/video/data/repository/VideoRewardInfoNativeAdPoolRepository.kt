/*
 * Uses the native ad pool as a per-campaign cache of reward info by storing the info as an extra
 * on the pool's ads. save writes the same info onto every ad that iterateAds yields for the
 * campaign. load scans those ads and settles on the first one that carries the extra. If no ad
 * yields a usable value, load fails with CachedVideoRewardInfoNotExistException.
 */
package com.zenvitec.buzzad.benefit.presentation.video.data.repository

import com.zenvitec.buzzad.benefit.core.video.domain.model.VideoRewardInfo
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.video.domain.model.CachedVideoRewardInfoNotExistException
import com.zenvitec.buzzad.benefit.presentation.video.domain.repository.VideoRewardInfoLocalRepository
import com.zenvitec.lib.BuzzLog
import io.reactivex.Completable
import io.reactivex.Single

class VideoRewardInfoNativeAdPoolRepository<T : VideoRewardInfo>(private val nativeAdPool: NativeAdPool) : VideoRewardInfoLocalRepository<T> {
    override fun save(campaignId: Int, videoRewardInfo: T): Completable {
        // If the campaign has no ads in the pool, nothing is stored, but the Completable still
        // completes.
        return Completable.create { emitter ->
            nativeAdPool.iterateAds(campaignId) { nativeAd ->
                nativeAd.putExtra(NativeAd.EXTRA_KEY_VIDEO_REWARD_INFO, videoRewardInfo)
            }
            emitter.onComplete()
        }
    }

    override fun load(campaignId: Int): Single<T> {
        return Single.create { emitter ->
            nativeAdPool.iterateAds(campaignId) { nativeAd ->
                try {
                    // Ads without the extra are skipped, so the scan goes on to the next ad.
                    if (nativeAd.hasExtra(NativeAd.EXTRA_KEY_VIDEO_REWARD_INFO)) {
                        @Suppress("UNCHECKED_CAST")
                        val cachedVideoRewardInfo =
                            nativeAd.getExtra(NativeAd.EXTRA_KEY_VIDEO_REWARD_INFO) as T
                        // The first ad with the extra decides the result. A valid value succeeds,
                        // and an invalid one fails. Either way the emitter is settled, and later
                        // ads cannot change it.
                        if (cachedVideoRewardInfo.isValid) {
                            emitter.onSuccess(cachedVideoRewardInfo)
                        } else {
                            emitter.tryOnError(CachedVideoRewardInfoNotExistException())
                        }
                    }
                } catch (e: Exception) {
                    BuzzLog.e(TAG, "The cached VideoRewardInfo is invalid", e)
                    // Nothing to do here: if no cached info is usable,
                    // the tryOnError() below reports it.
                }
            }
            // If the emitter has already settled, tryOnError has no effect. Otherwise no ad had a
            // usable extra, and the Single fails.
            emitter.tryOnError(CachedVideoRewardInfoNotExistException())
        }
    }

    companion object {
        private const val TAG = "VideoRewardInfoNativeAdPoolRepository"
    }
}
