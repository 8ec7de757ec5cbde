/*
 * Scans a JSON array of per-item ticket counts and keeps only the count that belongs to one fixed
 * itemID.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONArray

internal class ResTicketCount : EnvelopeSuccess() {
    
    /**
     * Stays 0 when no element carries the matching itemID. If several elements match, the last one
     * read wins.
     */
    var cashTicketCount: Int = 0
    
    override fun makeBody(responseValue: String) {
        JSONArray(responseValue).until { item ->
            val itemID = item.toStringValue("itemID")
            val ticketCount = item.toIntValue("count")
            // only the count of the cash ticket item is kept
            if (itemID == "e1af96f44db641a2b718bfb1d558eba4") {
                this.cashTicketCount = ticketCount
            }
        }
    }
}
