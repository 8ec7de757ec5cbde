package com.zenrovel.cashblock.domain.model.ofw.entity

/**
 * One offerwall tab's campaigns, by category.
 */
data class OfwListData(
    val tabId: String = "",
    val categories: List<OfwCategoryData> = listOf()
)
