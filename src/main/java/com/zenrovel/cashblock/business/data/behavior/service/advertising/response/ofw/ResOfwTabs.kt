/*
 * Parses the tabs reply, a top-level JSON array, into OfwTabData entries with their section ids.
 * Once every tab is in, it sorts the whole list by sortOrder.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwListType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwTabData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

/**
 * The reply of advertising/offerwall/tabs: the tabs in their sort order.
 */
internal class ResOfwTabs : BehaviorFactory() {
    val result: MutableList<OfwTabData> = mutableListOf()

    override fun mapper(responseValue: String) {
        JSONArray(responseValue).until { tab ->
            val sections = mutableListOf<String>()
            // The section ids are plain strings, so the array is walked by index with optString
            // instead of through until. A tab without sectionIDList gets an empty list.
            tab.toJSONArrayValue("sectionIDList")?.let { for (i in 0 until it.length()) sections.add(it.optString(i)) }
            result.add(
                OfwTabData(
                    tabId = tab.toStringValue("tabID"),
                    tabName = tab.toStringValue("tabName"),
                    listType = tab.toIntValue("listType", OfwListType.MIX.value),
                    sortOrder = tab.toIntValue("sortOrder"),
                    sectionIDList = sections
                )
            )
        }
        // Sorts in place after the loop, so tabs with sortOrder 3, 1, 2 end as 1, 2, 3. The sort
        // is stable, so equal orders keep the reply order.
        result.sortBy { it.sortOrder }
    }
}
