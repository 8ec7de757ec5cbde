/*
 * Declares the calls a media view takes to show one campaign. The image URL and creative type
 * choose what is drawn, and the campaign, interactor and reward listener are handed over as they
 * change. By their signatures, all five of these update calls accept null.
 */
package com.zenvitec.buzzad.benefit.presentation.media

import com.zenvitec.buzzad.benefit.core.models.Creative
import com.zenvitec.buzzad.benefit.presentation.NativeCampaign
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.reward.RewardEventListener

/**
 * What a media view hosts to show a campaign's creative: the campaign and its creative, the
 * click, and the size rule (one side fixed, the other from the aspect ratio).
 */
interface MediaViewComponent {
    enum class AspectRatioType {
        WIDTH_FIXED,
        HEIGHT_FIXED,
    }

    fun loadMediaImage(imageUrl: String?)

    fun setCreativeType(creativeType: Creative.Type?)

    fun updateNativeCampaign(nativeCampaign: NativeCampaign?)

    fun updateCampaignInteractor(campaignInteractor: CampaignInteractor?)

    fun updateRewardEventListener(rewardEventListener: RewardEventListener?)

    fun setAutoPlayEnabled(enabled: Boolean)

    fun onClicked(landingRequired: Boolean)

    fun setAspectRatio(aspectRatio: Double)

    fun setAspectRatioType(aspectRatioType: AspectRatioType)

    fun setScaleValue(scaleX: Float, scaleY: Float)
}
