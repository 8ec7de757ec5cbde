/*
 * Turns an offer-wall response body into a list of DashboardOfferWallItemEntity and can write that
 * list back out as JSON. makeBody hands the raw text to parser, which fills the shared
 * dashboardOfferWallItems list, and toString rebuilds a JSON object from that list under the same
 * keys the parser reads.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dashboard

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray
import org.json.JSONObject

class ResDashboardOfferWall : EnvelopeSuccess() {

    /**
     * Filled only by parser, and each call appends, so entries from earlier calls are kept.
     */
    var dashboardOfferWallItems: MutableList<DashboardOfferWallItemEntity> = mutableListOf()

    companion object {
        const val KEY_OFFER_WALL = "offerwalls"
    }

    override fun makeBody(responseValue: String) {
        parser(responseValue)
    }

    fun parser(responseValue: String) {
        // Stored before parsing, so the raw text is kept even when it is not valid JSON.
        this.responseValue = responseValue
        try {
            val jsonObject = JSONObject(responseValue)

            // A body without the offerwalls key leaves the list unchanged and is not treated as an
            // error.
            if (jsonObject.has(KEY_OFFER_WALL)) {
                val offerWallJsonArray = jsonObject.getJSONArray(KEY_OFFER_WALL)
                offerWallJsonArray.until { jObject ->
                    this.dashboardOfferWallItems.add(
                        DashboardOfferWallItemEntity(
                            jObject.toStringValue("itemID"),
                            jObject.toStringValue( "title"),
                            jObject.toIntValue("amount"),
                            jObject.toStringValue("imageUrl"),
                            jObject.toStringValue(  "actionName"),
                            jObject.toStringValue("actionBGColor")
                        )
                    )
                }
            }
        } catch (e: Exception) {
            // Any failure, such as malformed JSON, is only logged, and items added before the
            // failure stay in the list.
            LogTracer.i { "ResDashboardOfferWall -> parsing Error : $e" }
        }
    }

    override fun toString(): String {
        val jsonObject = JSONObject()
        val jsonArray = JSONArray()
        this.dashboardOfferWallItems.forEach { entity ->
            val item = JSONObject()
            item.put("itemID", entity.itemID)
            item.put("title", entity.title)
            item.put("amount", entity.amount)
            item.put("imageUrl", entity.imageUrl)
            item.put("actionName", entity.actionName)
            item.put("actionBGColor", entity.actionBGColor)
            jsonArray.put(item)
        }
        // The array is written even when the list is empty, so an empty list gives
        // {"offerwalls":[]}.
        jsonObject.put(KEY_OFFER_WALL, jsonArray)
        return jsonObject.toString()
    }
}
