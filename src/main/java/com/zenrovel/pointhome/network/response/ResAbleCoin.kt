/*
 * Parses a JSON response body into a cash string, icon and color values and an age-verification
 * flag, each assigned only inside makeBody.
 */
package com.zenrovel.pointhome.network.response

import com.zenrovel.pointhome.core.network.EnvelopeSuccess
import com.zenrovel.pointhome.core.utils.toBooleanValue
import com.zenrovel.pointhome.core.utils.toStringValue
import org.json.JSONObject
import kotlin.properties.Delegates

internal class ResAbleCoin : EnvelopeSuccess() {

    lateinit var cash: String
        private set

    lateinit var iconRes: String
        private set

    lateinit var colorRes: String
        private set

    /**
     * Delegates.notNull gives no default, so reading this before makeBody has assigned it throws
     * IllegalStateException.
     */
    var needAgeVerification: Boolean by Delegates.notNull()
        private set

    override fun makeBody(responseValue: String) {
        JSONObject(responseValue).apply {
            cash = toStringValue("cash")
            iconRes = toStringValue("iconUrl")
            colorRes = toStringValue("color")
            needAgeVerification = toBooleanValue("needAgeVerification")
        }
    }
}
