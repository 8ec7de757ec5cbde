/*
 * Every field has a default, and key and index can be reassigned after construction.
 */
package com.zenrovel.sdk.cashbutton.core.entity.settings

data class RewardCPCSetting(
    var key: String = "",
    val use: Boolean = false,
    val rewardAble: Boolean = false,
    val weight: Int = 0,
    val messageDelay: Int = -1,
    var index: Int = 0
)
