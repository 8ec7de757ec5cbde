package com.zenrovel.cashblock.domain.model.banner.entity

/**
 * Defaults to reward not allowed with an amount of 0.
 */
internal data class BannerDirectRewardData(
    val allowReward: Boolean = false,
    val reward: Int = 0,
)
