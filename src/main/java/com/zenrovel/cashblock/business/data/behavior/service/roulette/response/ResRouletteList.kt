/*
 * Maps a JSON array of roulette entries into RouletteData objects collected in result. For each
 * item, mapper reads its text fields and normalizes and parses its text color with a fallback. It
 * then asks makeUseTicketAmount for the ticket cost found in the item's participateItems array.
 * Entries are appended, so repeated mapper calls build up in result.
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

internal class ResRouletteList : BehaviorFactory() {

    val result: MutableList<RouletteData> = mutableListOf()

    /**
     * Returns the amount of the participate entry whose itemID equals ticketItemID. It gives 0
     * when the array is null or no entry matches, and if several entries match, the last one seen
     * wins.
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
        JSONArray(responseValue).until { item ->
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
            // Color.parseColor throws IllegalArgumentException for text it cannot read, such as
            // "#zz". The catch uses the same dark default instead, so the rest of the list is
            // still mapped.
            val textColor = try {
                Color.parseColor(textColorHex)
            } catch (e: Exception) {
                Color.parseColor("#212121")
            }
            val ticketAmount = makeUseTicketAmount(item.toJSONArrayValue("participateItems"))

            result.add(
                RouletteData(
                    rouletteId = rouletteID,
                    title = title,
                    displayTitle = displayTitle,
                    imageUrl = imageUrl,
                    iconUrl = iconUrl,
                    useTicketAmount = ticketAmount,
                    titleTextColor = textColor
                )
            )
        }
    }
}
