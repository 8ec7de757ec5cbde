/*
 * Parses the list reply into the tab's id and its categories. Each category is built by
 * toOfwCategory, and then the categories are ordered by sortOrder.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwCategoryData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwListData
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * The reply of advertising/offerwalls: one tab's campaigns by category.
 */
internal class ResOfwList : BehaviorFactory() {
    var result = OfwListData()
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        val categories = mutableListOf<OfwCategoryData>()
        // A missing categories array leaves the list empty, so the result has no categories.
        json.toJSONArrayValue("categories")?.until { categories.add(it.toOfwCategory()) }
        // sortedBy is stable. Categories with sortOrder 2, 1, 2 come out as 1, 2, 2, and the two
        // 2s keep their reply order.
        result = OfwListData(tabId = json.toStringValue("tabID"), categories = categories.sortedBy { it.categorySortOrder })
    }
}
