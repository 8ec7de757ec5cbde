/*
 * Parses the body of a cash box use request, copying the isWin flag and the rewardText string from
 * a JSON object into properties that only this class can set.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

/**
 * CashBox - Request Box
 */
internal class ResCashBoxUse : EnvelopeSuccess() {

    var isWin: Boolean = false
        private set

    var rewardText: String = ""
        private set

    override fun makeBody(responseValue: String) {
        // The JSONObject constructor throws JSONException when responseValue is not a JSON object,
        // and nothing here catches it.
        JSONObject(responseValue).apply {
            this@ResCashBoxUse.isWin = toBooleanValue("isWin")
            this@ResCashBoxUse.rewardText = toStringValue("rewardText")
        }
    }

}
