/*
 * Parses the main-screen reply, a top-level JSON array of sections, into OfwMainData entries whose
 * items come from toOfwItem. Unlike tabs and categories, the sections are not sorted and keep the
 * reply's order.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwImpressionItemData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwMainData
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

/**
 * The reply of advertising/offerwalls/blockMain: the main's sections in order.
 */
internal class ResOfwMain : BehaviorFactory() {
    /**
     * Filled only by mapper, which appends to it without clearing it first.
     */
    val result: MutableList<OfwMainData> = mutableListOf()

    override fun mapper(responseValue: String) {
        JSONArray(responseValue).until { section ->
            val items = mutableListOf<OfwImpressionItemData>()
            // A section with no items array gets an empty item list but is still added with its
            // sectionID and title.
            section.toJSONArrayValue("items")?.until { items.add(it.toOfwItem()) }
            result.add(OfwMainData(sectionId = section.toStringValue("sectionID"), title = section.toStringValue("title"), items = items))
        }
    }
}
