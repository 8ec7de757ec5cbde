/*
 * Holds the offer wall ads, parsed from a top-level JSON array, and keeps their journey state in
 * step as the user acts on them. makeBody fills the list. makeOfferwallList picks one tab's share
 * of it. changeSection updates a single ad's state in place.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallItemEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.OfferWallTabEntity
import com.zenrovel.sdk.cashbutton.core.extension.map
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

/** The offer wall ads, listed per tab. */
class ResOfferWallList : EnvelopeSuccess() {
    var offerWalls: List<OfferWallItemEntity> = emptyList()
        private set

    override fun makeBody(string: String) {
        // The body is a bare JSON array, not an object, and each call replaces the whole list.
        offerWalls = JSONArray(string).map { OfferWallItemEntity(it) }
    }

    /** The ads of one tab: those in its categories (all of them when it names none). */
    fun makeOfferwallList(tab: OfferWallTabEntity): List<OfferWallItemEntity> =
        offerWalls.filter { tab.categories.isEmpty() || it.category in tab.categories }

    /** The user took a step with an ad: it moves to that journey state. */
    fun changeSection(entity: OfferWallItemEntity, journeyType: OfferWallJourneyType) {
        // Only the first ad with that advertiseID is changed; if none matches, only entity is
        // updated.
        offerWalls.firstOrNull { it.advertiseID == entity.advertiseID }?.journeyState = journeyType
        entity.journeyState = journeyType
    }
}
