/*
 * Maps a single JSON object describing one roulette into RouletteData. It reads the same fields,
 * handles colors the same way and looks up tickets the same way as ResRouletteList, but it
 * replaces result instead of appending to a list. mapper normalizes the color text, parses it with
 * a fallback and asks makeUseTicketAmount for the ticket cost.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import android.graphics.Color
import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray
import org.json.JSONObject

internal class ResRouletteView : BehaviorFactory() {

    /**
     * Stays a default RouletteData until mapper finishes. Because the assignment comes last, a
     * JSONException from malformed text leaves the previous value in place.
     */
    var result: RouletteData = RouletteData()
        private set

    /**
     * Scans participateItems for the entry matching ticketItemID. A null array or no match gives
     * 0, and a later match overwrites an earlier one.
     */
    private fun makeUseTicketAmount(participateItems: JSONArray?): Int {
        val ticketItemID = "2cb21818f26346fbb86173ae6b39bd14"
        var amount = 0
        if (participateItems != null) {
            participateItems.until { participateItem ->
                if (participateItem.toStringValue("itemID") == ticketItemID) {
                    amount = participateItem.toIntValue("amount")
                }
            }
        }
        return amount
    }

    override fun mapper(responseValue: String) {
        val item = JSONObject(responseValue)
        val textColorHex = item.toStringValue("textColor", "#212121").let {
            if (it.startsWith("#")) {
                it
            } else {
                "#" + it
            }
        }
        val rouletteID = item.toStringValue("rouletteID")
        val title = item.toStringValue("title")
        val displayTitle = item.toStringValue("displayTitle")
        val imageUrl = item.toStringValue("imageUrl")
        val iconUrl = item.toStringValue("iconUrl")
        // If parseColor rejects the text, for example "#12", this falls back to "#212121" so one
        // bad color does not abort the mapping.
        val textColor = try {
            Color.parseColor(textColorHex)
        } catch (e: Exception) {
            Color.parseColor("#212121")
        }
        val ticketAmount = makeUseTicketAmount(item.toJSONArrayValue("participateItems"))

        result = RouletteData(
            rouletteId = rouletteID,
            title = title,
            displayTitle = displayTitle,
            imageUrl = imageUrl,
            iconUrl = iconUrl,
            useTicketAmount = ticketAmount,
            titleTextColor = textColor
        )
    }
}
