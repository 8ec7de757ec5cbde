/*
 * Reads a JSON object response for a random reward ad: script, image URL, ad ID, time limit and
 * display interval.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResRandomReward : EnvelopeSuccess() {
    var script: String = ""
    var imageUrl: String = ""
    var advertiseID: String = ""
    /**
     * The 180 and 7 defaults hold only until makeBody overwrites both with whatever toIntValue
     * returns for their keys; all five fields have public setters, so callers can change them too.
     */
    var displayInterval: Int = 180
    var limitSeconds: Int = 7

    override fun makeBody(responseValue: String) {
        val body = JSONObject(responseValue)
        script = body.toStringValue("script")
        imageUrl = body.toStringValue("imageUrl")
        advertiseID = body.toStringValue("advertiseID")
        limitSeconds = body.toIntValue("limitSeconds")
        displayInterval = body.toIntValue("displayInterval")
    }
}
