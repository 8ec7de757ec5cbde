/*
 * Keeps the raw array response text and records whether that array has any elements.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

class ResExternal : EnvelopeSuccess() {
    var useExternal: Boolean = false

    var dataString: String? = null

    override fun makeBody(responseValue: String) {
        // This is stored before parsing, so the text is kept even when JSONArray then throws; a
        // body of [] gives useExternal false.
        dataString = responseValue
        useExternal = JSONArray(responseValue).length() > 0
    }

}
