/*
 * Holds the display settings for one reward box: titles and messages, touch and remaining counts,
 * flags, period, limit, four ad set objects and its images. The companion factory builds a blank
 * default instance.
 */
package com.zenrovel.cashblock.domain.model.rewardhbox.entity

/**
 * boxImages is a MutableList, so copy() shares the same list object, and changes made through one
 * copy show in the other.
 */
data class RewardBoxViewData(
    val boxId: String,
    val boxName: String,
    val startTitle: String,
    val startMessage: String,
    val touchTitle: String,
    val touchMessage: String,
    val touchCount: Int,
    val remainCount: Int,
    val isActive: Boolean,
    val isWelcome: Boolean,
    val period: Int,
    val limitCount: Int,
    val rewardButtonText: String,
    val adSetBottomBanner: RewardBoxAdSetBottomBanner,
    val adSetOpen: RewardBoxAdSetOpen,
    val adSetClose: RewardBoxAdSetClose,
    val adSetPopup: RewardBoxAdSetPopup,
    val boxImages: MutableList<RewardBoxImageData>,
) {
    companion object {
        /**
         * Gives empty strings, zero counts and false flags, except touchCount, which starts at 10.
         * Each call builds new ad set objects and a new empty list.
         */
        fun of(): RewardBoxViewData = RewardBoxViewData(
            boxId = "",
            boxName = "",
            startTitle = "",
            startMessage = "",
            touchTitle = "",
            touchMessage = "",
            touchCount = 10,
            remainCount = 0,
            isActive = false,
            isWelcome = false,
            period = 0,
            limitCount = 0,
            rewardButtonText = "",
            adSetBottomBanner = RewardBoxAdSetBottomBanner(),
            adSetOpen = RewardBoxAdSetOpen(),
            adSetClose = RewardBoxAdSetClose(),
            adSetPopup = RewardBoxAdSetPopup(),
            boxImages = mutableListOf(),
        )
    }
}
