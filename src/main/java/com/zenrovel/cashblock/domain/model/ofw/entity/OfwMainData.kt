package com.zenrovel.cashblock.domain.model.ofw.entity

/**
 * One section of the block's offerwall main: its title and campaigns.
 */
data class OfwMainData(
    val sectionId: String = "",
    val title: String = "",
    val items: List<OfwImpressionItemData> = listOf()
)
