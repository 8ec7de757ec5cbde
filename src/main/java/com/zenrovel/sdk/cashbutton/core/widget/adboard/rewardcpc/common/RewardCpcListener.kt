package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common

import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.BannerView

/**
 * Banner host callbacks; isShow is a var, so callers may both read and set it.
 */
interface RewardCpcListener {
    fun onSuccess(cpcWidget: BannerView)
    fun setSize(width: Int, height: Int)
    fun setRewardText(rewardText: Int)
    fun showBannerPointText(show: Boolean)
    var isShow: Boolean
    fun requestNextCpc()
}
