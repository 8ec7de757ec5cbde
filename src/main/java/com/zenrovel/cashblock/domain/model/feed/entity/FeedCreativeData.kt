/*
 * Holds one feed ad's display fields; each defaults to empty, zero or false, so missing parts stay
 * blank.
 */
package com.zenrovel.cashblock.domain.model.feed.entity

data class FeedCreativeData(
    val title: String = "",
    val description: String = "",
    val clickUrl: String = "",
    val callToAction: String = "",
    val width: Int = 0,
    val height: Int = 0,
    val iconUrl: String = "",
    val imageUrl: String = "",
    val isDeeplink: Boolean = false,
)
