package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common

import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.BannerView

/**
 * Banner host callbacks; callers both read and set whether the banner shows.
 */
interface RewardCpcListener {
    fun onSuccess(bannerView: BannerView)
    fun setSize(width: Int, height: Int)
    fun setRewardText(text: Int)
    fun showBannerPointText(show: Boolean)
    fun isShow(): Boolean
    fun setShow(isShow: Boolean)
    fun requestNextCpc()
}
