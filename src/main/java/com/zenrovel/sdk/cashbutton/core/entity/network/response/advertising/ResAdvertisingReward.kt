/*
 * Turns a JSON array response into a list of reward entities, one per element, each built from a
 * postback ID, title, cash amount, action name and last update time.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.item.AdvertisingRewardEntity
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

class ResAdvertisingReward : EnvelopeSuccess() {
    /**
     * Entries are only appended and never cleared, so calling makeBody twice on one instance keeps
     * the earlier entries too.
     */
    val rewardList: MutableList<AdvertisingRewardEntity> = mutableListOf()

    override fun makeBody(responseValue: String) {
        // JSONArray throws JSONException when the text is not an array, so nothing is added in
        // that case.
        JSONArray(responseValue).until {
            val entity = AdvertisingRewardEntity(
                it.toStringValue("postbackID"),
                it.toStringValue("title"),
                it.toIntValue("rewardCash"),
                it.toStringValue("actionName"),
                it.toDateTimeValue("lastUpdateDateTime")
            )
            rewardList.add(entity)
        }
    }
}
