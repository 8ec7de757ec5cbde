/*
 * Describes one feed ad entry, tying its ad type and reward condition to an optional creative.
 */
package com.zenrovel.cashblock.domain.model.feed.entity

data class FeedItemsData(
    val id: String = "",
    val name: String = "",
    val impressionUrls: List<String> = mutableListOf(),
    val reward: Int = 0,
    val rewardCondition: FeedRewardConditionType = FeedRewardConditionType.NONE,
    val checkParticipationUrl: String = "",
    val type: FeedADType = FeedADType.NONE,
    val creative: FeedCreativeData? = null,
    val payload: String = "",
) {
    /**
     * Declared outside the constructor, so it can change and is left out of equals, hashCode, copy
     * and toString.
     */
    var isParticipate: Boolean = false
}
