/*
 * Reads cash, an accumulated total and an age-verification flag from a JSON response body in
 * makeBody.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toIntValue
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject
import kotlin.properties.Delegates

internal class ResAccountCoin : EnvelopeSuccess() {
    lateinit var cash: String
        private set

    /**
     * Starts at 0 instead of being lateinit, so it can be read before makeBody without throwing,
     * unlike cash and needAgeVerification.
     */
    var accumulatedCash: Int = 0
        private set

    var needAgeVerification: Boolean by Delegates.notNull()
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            cash = this.toStringValue("cash")
            accumulatedCash = this.toIntValue("accumulatedCash")
            needAgeVerification = this.toBooleanValue("needAgeVerification")
        }
    }
}
