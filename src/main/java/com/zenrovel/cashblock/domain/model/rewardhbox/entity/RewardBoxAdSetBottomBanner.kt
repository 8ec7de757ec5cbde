/*
 * Holds bottom banner ad settings: a use flag, off by default, and a placement id.
 */
package com.zenrovel.cashblock.domain.model.rewardhbox.entity

data class RewardBoxAdSetBottomBanner(
    val adUse: Boolean = false,
    val placementId: String = "",
)
