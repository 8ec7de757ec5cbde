package com.zenrovel.cashblock.domain.model.support.entity

import org.joda.time.DateTime

/**
 * One missing-reward inquiry the user sent about an offerwall campaign, and its state.
 */
data class RewardContactRewardData(
    val contactId: String = "",
    val advertiseId: String = "",
    val title: String = "",
    val contents: String = "",
    val state: Int = 0,
    val answer: String = "",
    val createDateTime: DateTime? = null,
)
