/*
 * Groups a mutable, initially empty list of impression items under one category.
 */
package com.zenrovel.cashblock.domain.model.ofw.entity

data class OfwCategoryData(
    val categoryId: String = "",
    val categoryName: String = "",
    val categorySortOrder: Int = 0,
    val items: MutableList<OfwImpressionItemData> = mutableListOf()
)
