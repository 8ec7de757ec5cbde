/*
 * An ad view of native type NATIVE2 that tells a listener when the ad it shows is ready to be
 * replaced by the next one. It checks the ad's state each time the window regains focus. It also
 * checks when the ad reports participation while the window has focus. The listener is set
 * elsewhere in the module and may be null, in which case nothing is signalled.
 */
package com.zenvitec.buzzad.benefit.nativead2.api

import android.content.Context
import android.util.AttributeSet

import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.nativead.domain.NativeType
import com.zenvitec.buzzad.benefit.nativead2.internal.presentation.NativeAd2ViewEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

class NativeAd2View @JvmOverloads constructor(
    context: Context, attributeSet: AttributeSet? = null, defStyleAttr: Int = 0
) : NativeAdView(context, attributeSet, defStyleAttr) {

    init {
        nativeType = NativeType.NATIVE2
    }

    internal var nativeAd2ViewEventListener: NativeAd2ViewEventListener? = null

    override fun onWindowFocusChanged(hasWindowFocus: Boolean) {
        super.onWindowFocusChanged(hasWindowFocus)
        if (hasWindowFocus) {
            nativeAd?.let {
                readyForLoadNextAd(it)
            }
        }
    }

    /**
     * The next ad is wanted once the user has participated, has been rewarded, has clicked and
     * received the reward, or has clicked an ad whose reward and action reward are both 0.
     * Example: a clicked ad with reward 0 and actionReward 0 triggers a refresh even though no
     * reward was ever granted.
     */
    fun readyForLoadNextAd(nativeAd: NativeAd) {
        val isAdClickedWithReward =
            nativeAd.isClicked
                && nativeAd.ad.rewardStatus == Ad.RewardStatus.RECEIVED
        val isAdClickedWithoutReward =
            nativeAd.ad.reward == 0 && nativeAd.ad.actionReward == 0
                && nativeAd.isClicked
        val shouldRefresh = nativeAd.isParticipated
            || nativeAd.isRewarded
            || isAdClickedWithReward
            || isAdClickedWithoutReward

        if (shouldRefresh) nativeAd2ViewEventListener?.readyForLoadNextAd()
    }

    override fun setNativeAd(nativeAd: NativeAd?) {
        super.setNativeAd(nativeAd)
        nativeAd?.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onRewardRequested(nativeAd: NativeAd) {
            }

            override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {
            }

            override fun onParticipated(nativeAd: NativeAd) {
                if (hasWindowFocus() && nativeAd.isParticipated) nativeAd2ViewEventListener?.readyForLoadNextAd()
            }

            override fun onImpressed(nativeAd: NativeAd) {
            }

            override fun onClicked(nativeAd: NativeAd) {
            }
        })
    }
}
