/*
 * Turns offerwall JSON objects into domain data. toOfwItem reads one campaign's fields by key, and
 * toOfwCategory reads a category and runs toOfwItem over each entry of its items array.
 * ResOfwImpression, ResOfwMain and ResOfwList all build their results through these functions, so
 * a renamed key here changes every offerwall reply. productID and journeyState go through the from
 * functions of their enum types. contactState is the only field that passes a second argument, -1,
 * to toIntValue.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.domain.model.ofw.entity.OfwCategoryData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwImpressionItemData
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwJourneyStateType
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwProductType
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * Reads one offerwall campaign as the offerwall replies give it.
 */
internal fun JSONObject.toOfwItem(): OfwImpressionItemData = OfwImpressionItemData(
    advertiseId = toStringValue("advertiseID"),
    productId = OfwProductType.from(toIntValue("productID")),
    title = toStringValue("title"),
    displayTitle = toStringValue("displayTitle"),
    iconUrl = toStringValue("iconUrl"),
    state = toIntValue("state"),
    actionName = toStringValue("actionName"),
    userGuide = toStringValue("userGuide"),
    reward = toIntValue("reward"),
    packageName = toStringValue("packageName"),
    impressionId = toStringValue("impressionID"),
    actionGuide = toStringValue("actionGuide"),
    journeyState = OfwJourneyStateType.from(toIntValue("journeyState")),
    clickId = toStringValue("clickID"),
    clickDateTime = toDateTimeValue("clickDateTime"),
    contactState = toIntValue("contactState", -1)
)

/**
 * The items list starts empty and keeps the reply's order. When toJSONArrayValue gives null, the
 * safe call skips the walk and the category carries an empty list.
 */
internal fun JSONObject.toOfwCategory(): OfwCategoryData = OfwCategoryData(
    categoryId = toStringValue("categoryID"),
    categoryName = toStringValue("categoryName"),
    categorySortOrder = toIntValue("sortOrder"),
    items = mutableListOf<OfwImpressionItemData>().apply { toJSONArrayValue("items")?.until { add(it.toOfwItem()) } }
)
