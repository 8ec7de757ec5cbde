/*
 * Models one offer wall ad, built either from a JSON object by the secondary constructor or from
 * the defaults. Every field but journeyState is fixed. journeyState is a var, so changeSection can
 * move the ad along without copying it.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.json.JSONObject

/** One offer wall ad of the list: what it is, its reward, its category and where the user stands with it. */
data class OfferWallItemEntity(
    val advertiseID: String = "",
    val productID: String = "",
    val category: String = "",
    val title: String = "",
    val iconUrl: String = "",
    val userGuide: String = "",
    val actionName: String = "",
    val reward: Int = 0,
    val packageName: String = "",
    var journeyState: OfferWallJourneyType = OfferWallJourneyType.NONE
) {
    /**
     * journeyState arrives as an int and goes through OfferWallJourneyType.from. It sits in the
     * primary constructor, so equals and hashCode change when it changes.
     */
    constructor(json: JSONObject) : this(
        advertiseID = json.toStringValue("advertiseID"),
        productID = json.toStringValue("productID"),
        category = json.toStringValue("category"),
        title = json.toStringValue("title"),
        iconUrl = json.toStringValue("iconUrl"),
        userGuide = json.toStringValue("userGuide"),
        actionName = json.toStringValue("actionName"),
        reward = json.toIntValue("reward"),
        packageName = json.toStringValue("packageName"),
        journeyState = OfferWallJourneyType.from(json.toIntValue("journeyState"))
    )
}
