/*
 * Parses a single JSON object describing a roulette participation result and stores participateID,
 * rewardID, rewardGrade and rewardText as one RouletteParticipateData in result.
 */
package com.zenrovel.cashblock.business.data.behavior.service.roulette.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.roulette.entity.RouletteParticipateData
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONObject

internal class ResRouletteParticipate : BehaviorFactory() {
    /**
     * Holds a default-constructed value until mapper runs; each mapper call replaces it rather
     * than merging fields.
     */
    var result: RouletteParticipateData = RouletteParticipateData()
        private set

    override fun mapper(responseValue: String) {
        val item = JSONObject(responseValue)
        result = RouletteParticipateData(
            participateID = item.toStringValue("participateID"),
            rewardId = item.toStringValue("rewardID"),
            rewardGrade = item.toIntValue("rewardGrade"),
            rewardText = item.toStringValue("rewardText")
        )
    }
}
