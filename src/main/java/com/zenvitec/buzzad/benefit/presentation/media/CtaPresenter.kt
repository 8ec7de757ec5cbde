/*
 * Picks one of three CtaView states for a native ad and checks participation first. A participated
 * ad with reward 50 still shows the participated state, and a reward of 0 or less shows the
 * no-reward state.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Puts a native ad's state into its CTA view: the points to earn, or none once taken part.
 */
class CtaPresenter(private val ctaView: CtaView) {
    fun bind(nativeAd: NativeAd) {
        val ad = nativeAd.ad
        when {
            nativeAd.isParticipated -> ctaView.renderViewParticipatedState(ad.callToAction)
            ad.availableReward > 0 -> ctaView.renderView(ad.callToAction, ad.availableReward)
            else -> ctaView.renderViewRewardNotAvailableState(ad.callToAction)
        }
    }
}
