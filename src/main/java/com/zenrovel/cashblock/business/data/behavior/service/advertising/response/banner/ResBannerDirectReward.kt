/*
 * Parses a banner direct-reward JSON response and stores it in bannerReward, which holds a default
 * BannerDirectRewardData until mapper runs.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.banner

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.banner.entity.BannerDirectRewardData
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import org.json.JSONObject

internal class ResBannerDirectReward : BehaviorFactory() {
    var bannerReward = BannerDirectRewardData()
        private set

    override fun mapper(responseValue: String) = JSONObject(responseValue).run {
        // The labeled this is needed because inside run this is the JSONObject; the JSON key
        // rewardable feeds allowReward.
        this@ResBannerDirectReward.bannerReward = BannerDirectRewardData(
            /** boolean */
            allowReward = this.toBooleanValue("rewardable", false),
            /** int */
            reward = this.toIntValue("reward", 0),
        )
    }
}
