/*
 * Describes one reward box's listing state and offers an empty placeholder.
 */
package com.zenrovel.cashblock.domain.model.rewardhbox.entity

data class RewardBoxListData(
    val boxId: String,
    val boxName: String,
    val isActive: Boolean,
    val period: Int,
    val limitCount: Int,
    val remainCount: Int,
    val lotteryReward: Int
) {
    companion object {
        /**
         * Builds a placeholder with empty strings, false and zeros.
         */
        fun of(): RewardBoxListData = RewardBoxListData("", "", false, 0, 0, 0, 0)
    }
}
