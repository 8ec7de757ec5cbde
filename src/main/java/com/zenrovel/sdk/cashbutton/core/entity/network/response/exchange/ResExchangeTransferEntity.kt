/*
 * Parses an exchange transfer response, keeping only the transactionID string from the body.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange

import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * Exchange - Exchange Request Transfer
 */
internal class ResExchangeTransferEntity : EnvelopeSuccess() {

    /**
     * Its setter is public, unlike most parsed fields in these responses, so it can be changed
     * after parsing.
     */
    var transactionID: String = ""

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            this@ResExchangeTransferEntity.transactionID = this.toStringValue("transactionID")
        }
    }

}
