/*
 * Turns an item list into rows for two lists; only the purchase list adds category headings.
 */
package com.zenrovel.sdk.cashbutton.core.entity.pick

import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.item.PickItemEntity

/**
 * One row of the pick and purchase lists: an item and, on the first item of a category in the
 * purchase list, that category's name.
 */
class PickGroupEntity(val contentItem: PickItemEntity? = null, val categoryName: String? = null) {
    /**
     * makePickList is an extension declared in the companion, so callers need it in scope, as in
     * with(PickGroupEntity) { items.makePickList() } or through an import of it.
     */
    companion object {
        /** The pick list: one row per item, in the server's order. */
        fun List<PickItemEntity>.makePickList(): ArrayList<PickGroupEntity> =
            mapTo(ArrayList()) { PickGroupEntity(contentItem = it) }

        /**
         * The purchase list: the items in the server's order, each run of one category headed by
         * its name on its first row.
         */
        fun makePurchaseList(items: List<PickItemEntity>): ArrayList<PickGroupEntity> =
            items.mapIndexedTo(ArrayList()) { index, item ->
                val startsCategory = item.categoryName.isNotEmpty() &&
                    (index == 0 || items[index - 1].categoryName != item.categoryName)
                // Categories ["A","A","","B","A"] give headings "A", null, null, "B", "A". An
                // empty name never heads a row, and a category that comes back after another gets
                // a second heading.
                PickGroupEntity(contentItem = item, categoryName = if (startsCategory) item.categoryName else null)
            }
    }
}
