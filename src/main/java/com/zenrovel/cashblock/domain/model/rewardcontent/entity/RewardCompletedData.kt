/*
 * Carries one success flag for a completed reward, which defaults to false.
 */
package com.zenrovel.cashblock.domain.model.rewardcontent.entity

data class RewardCompletedData(
    val result: Boolean = false,
)
