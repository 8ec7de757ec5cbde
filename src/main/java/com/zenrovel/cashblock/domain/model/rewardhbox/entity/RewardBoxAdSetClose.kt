/*
 * Holds close ad settings: adUse defaults to true, and adPass defaults to false.
 */
package com.zenrovel.cashblock.domain.model.rewardhbox.entity

data class RewardBoxAdSetClose(
    val adUse: Boolean = true,
    val adPass: Boolean = false,
    val placementId: String = "",
)
