package com.zenrovel.cashblock.domain.model.support.entity

/**
 * What a missing-reward inquiry about a campaign must contain: the guide text and the fields
 * asked for.
 */
data class RewardContactRequireMessageData(
    val advertiseId: String = "",
    val message: String = "",
    val requireFields: List<String> = listOf(),
)
