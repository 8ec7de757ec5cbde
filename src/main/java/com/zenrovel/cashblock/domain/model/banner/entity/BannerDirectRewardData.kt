/*
 * Says whether a banner may grant a direct reward, and how much.
 */
package com.zenrovel.cashblock.domain.model.banner.entity

data class BannerDirectRewardData(
    val allowReward: Boolean = false,
    val reward: Int = 0,
)
