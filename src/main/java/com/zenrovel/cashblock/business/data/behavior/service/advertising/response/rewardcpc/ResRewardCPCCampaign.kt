/*
 * Turns a JSON response body into a RewardCPCCampaignData, which callers read from
 * bannerRewardCampaign once mapper has run. Until then the property holds a default-constructed
 * instance. A malformed body makes the JSONObject constructor throw JSONException before the
 * property is reassigned.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCCampaignData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toLongValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResRewardCPCCampaign: BehaviorFactory() {

    var bannerRewardCampaign: RewardCPCCampaignData = RewardCPCCampaignData()
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        // Each call replaces the whole object. The JSON key for cpcId is spelled "cpcID", and
        // every field goes through the project's typed value extensions.
        this.bannerRewardCampaign = RewardCPCCampaignData(
            cpcId = json.toStringValue("cpcID"),
            imageUrl = json.toStringValue("imageUrl"),
            reward = json.toIntValue("reward"),
            limitSeconds = json.toLongValue("limitSeconds"),
        )
    }

}
