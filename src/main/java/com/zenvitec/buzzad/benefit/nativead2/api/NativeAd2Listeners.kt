/*
 * Declares three callback interfaces around the second native-ad API: events of a single ad, the
 * view's progress through its ads, and the result of a pool's first load.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * The events of the ad a NativeAd2View shows.
 */
interface NativeAd2EventListener {
    fun onAdImpressed(nativeAd2: NativeAd2)

    fun onAdClicked(nativeAd2: NativeAd2)

    fun onRewardRequested(nativeAd2: NativeAd2)

    /**
     * Only this event carries a RewardResult along with the ad.
     */
    fun onRewarded(nativeAd2: NativeAd2, rewardResult: RewardResult)

    fun onAdParticipated(nativeAd2: NativeAd2)
}

/**
 * The ads a NativeAd2View goes through: one asked for, one shown, the pool empty, an error.
 */
interface NativeAd2StateChangedListener {
    fun onRequested(nativeAd2: NativeAd2)

    fun onNext(nativeAd2: NativeAd2)

    fun onComplete()

    /**
     * Errors arrive as a plain string here, not as a Throwable as in the pool's failure callback.
     */
    fun onError(error: String)
}

/**
 * How a NativeAd2Pool's first load went.
 */
interface NativeAd2PoolInitListener {
    fun onSuccess()

    fun onFailure(throwable: Throwable)
}
