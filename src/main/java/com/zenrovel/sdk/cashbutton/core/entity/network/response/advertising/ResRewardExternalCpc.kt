/*
 * Reads a JSON object response for a rewarded external banner: its script, size, reward amount,
 * whether it is rewardable, a reward delay and a banner ID.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONObject

class ResRewardExternalCpc : EnvelopeSuccess() {
    var script: String = ""
        private set
    var width: Int = 0
        private set
    var height: Int = 0
        private set
    var reward: Int = 0
        private set
    /**
     * This starts true, unlike rewardable in ResCheckDirectBanner, and stays true if makeBody
     * never runs or JSONObject throws.
     */
    var rewardAble: Boolean = true
        private set
    var rewardDelay: Long = 0L
        private set
    var bannerId: String = ""
        private set


    /**
     * Field names differ from the body keys: script comes from bannerScript, rewardAble from
     * rewardable and bannerId from bannerID, and rewardDelay is read as a Long.
     */
    override fun makeBody(responseValue: String) {
        val body = JSONObject(responseValue)
        script = body.toStringValue("bannerScript")
        width = body.toIntValue("width")
        height = body.toIntValue("height")
        reward = body.toIntValue("reward")
        rewardAble = body.toBooleanValue("rewardable")
        rewardDelay = body.toLongValue("rewardDelay")
        bannerId = body.toStringValue("bannerID")
    }
}
