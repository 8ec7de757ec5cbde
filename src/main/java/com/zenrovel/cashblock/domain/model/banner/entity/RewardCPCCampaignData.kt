/*
 * Describes a reward click campaign: id, image, reward and time limit in seconds.
 */
package com.zenrovel.cashblock.domain.model.banner.entity

data class RewardCPCCampaignData(
    val cpcId: String = "",
    val imageUrl: String = "",
    val reward: Int = 0,
    val limitSeconds: Long = 0L,
)
