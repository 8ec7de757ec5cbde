package com.zenrovel.sdk.cashbutton.core.entity.settings

/** The cash ticket: the period in seconds, tickets a period, the ad position and the interval. */
data class CashTicketSetting(
    val period: Int = 0,
    val limitCount: Int = 0,
    val position: Float = 0.5f,
    val interval: Int = 1
)
