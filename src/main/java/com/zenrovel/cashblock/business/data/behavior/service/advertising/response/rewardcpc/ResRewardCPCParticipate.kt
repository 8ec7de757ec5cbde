/*
 * Parses the reward-CPC participation reply, a JSON object, into RewardCPCParticipateData holding
 * its clickID and landingUrl strings.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.rewardcpc

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.banner.entity.RewardCPCParticipateData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

/**
 * The reply of a reward-CPC participation: the click id and the page to open.
 */
internal class ResRewardCPCParticipate : BehaviorFactory() {
    /**
     * Starts as a default RewardCPCParticipateData, and only mapper replaces it. If the reply is
     * not a JSON object, JSONObject throws before the assignment and the default stays.
     */
    var bannerRewardParticipate = RewardCPCParticipateData()
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        bannerRewardParticipate = RewardCPCParticipateData(
            clickID = json.toStringValue("clickID"),
            landingUrl = json.toStringValue("landingUrl")
        )
    }
}
