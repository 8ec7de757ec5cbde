/*
 * One page of feed items with its cursor, both empty by default.
 */
package com.zenrovel.cashblock.domain.model.feed.entity

data class FeedData(
    val cursor: String = "",
    val items: List<FeedItemsData> = mutableListOf(),
)
