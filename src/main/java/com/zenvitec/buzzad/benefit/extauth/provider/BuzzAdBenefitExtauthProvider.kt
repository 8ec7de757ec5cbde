/*
 * Connects external-auth point messages to native ads. createExtauthProviderManager builds the
 * manager through the factory. The listener then asks that manager for a point-history message
 * when an ad is participated in, or when an action-type ad is clicked. Impression and reward
 * callbacks are left empty.
 */
package com.zenvitec.buzzad.benefit.extauth.provider

import android.content.Context

import androidx.lifecycle.Lifecycle

import com.zenvitec.buzzad.benefit.presentation.extauth.ExtauthProviderManager
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

object BuzzAdBenefitExtauthProvider {

    /**
     * 연동된 외부인증 환경에서 포인트 적립을 안내하는 스낵바를 사용하기 위한 [NativeAdEventListener] 입니다.
     */
    @JvmStatic
    fun addExtauthNativeAdOnEventListener(
        extauthProviderManager: ExtauthProviderManager,
        nativeAdView: NativeAdView,
        nativeAd: NativeAd
    ) {
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpressed(nativeAd: NativeAd) {
            }

            override fun onParticipated(ad: NativeAd) {
                extauthProviderManager.requestPointHistoryMessage(nativeAdView, ad.ad)
            }

            // Action-type ads request the message as soon as they are clicked; other ads only
            // request it on participation.
            override fun onClicked(ad: NativeAd) {
                if (ad.ad.isActionType) {
                    extauthProviderManager.requestPointHistoryMessage(nativeAdView, ad.ad)
                }
            }

            override fun onRewardRequested(nativeAd: NativeAd) {
            }

            override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {
            }
        })
    }

    /**
     * Goes through the factory so callers get a manager already observing the given lifecycle.
     */
    @JvmStatic
    fun createExtauthProviderManager(context: Context, lifecycle: Lifecycle): ExtauthProviderManager {
        return ExternalAuthProviderManagerFactory().getProviderManager(context, lifecycle)
    }
}
