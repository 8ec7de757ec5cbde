/*
 * The callbacks a NativeAd sends: onImpressed once, onClicked on every click, then
 * onRewardRequested, onRewarded and onParticipated as the reward request ends.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

interface NativeAdEventListener {
    fun onImpressed(nativeAd: NativeAd)

    fun onClicked(nativeAd: NativeAd)

    fun onRewardRequested(nativeAd: NativeAd)

    fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult)

    fun onParticipated(nativeAd: NativeAd)
}
