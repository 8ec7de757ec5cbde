package com.zenrovel.sdk.cashbutton.core.entity.settings

/** How the floating button refreshes its coins: every term, cash per refresh, its cap, animation step. */
data class ButtonRefreshSetting(
    val term: Int = 0,
    val cash: Int = 0,
    val maximumCash: Int = 0,
    val animationInterval: Long = 250
)
