/*
 * Parses a JSON object holding an item's ticket count, its ticket limit and an age-verification
 * flag into public, writable properties.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.inventory

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess

import org.json.JSONObject

internal class ResTicket : EnvelopeSuccess() {
    
    /**
     * This property is lateinit, so reading it before makeBody has run throws.
     */
    lateinit var itemID: String
    var ticketCount: Int = 0
    var ticketLimitCount: Int = 0
    var needAgeVerification: Boolean = false
    
    override fun makeBody(responseValue: String) {
        val item = JSONObject(responseValue)
        this.itemID = item.toStringValue("itemID")
        this.ticketCount = item.toIntValue("ticketCount")
        this.ticketLimitCount = item.toIntValue("ticketLimitCount")
        // Only this read passes a second argument, false, which matches the property's initial
        // value.
        this.needAgeVerification = item.toBooleanValue("needAgeVerification", false)
    }
}
