/*
 * Parses a JSON response and keeps its totalAvailableReward count in result, which stays a default
 * OfwAvailableRewardData until mapper runs.
 */
package com.zenrovel.cashblock.business.data.behavior.service.advertising.response.ofw

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.ofw.entity.OfwAvailableRewardData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import org.json.JSONObject

class ResOfwAvailableReward : BehaviorFactory() {
    var result = OfwAvailableRewardData()
        private set

    override fun mapper(responseValue: String) = JSONObject(responseValue).run {
        // No fallback argument is passed, so a missing or non-numeric key is handled however
        // toIntValue decides.
        this@ResOfwAvailableReward.result = OfwAvailableRewardData(
            totalAvailableReward = this.toIntValue("totalAvailableReward")
        )
    }
}
