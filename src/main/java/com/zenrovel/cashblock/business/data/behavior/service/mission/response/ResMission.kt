/*
 * Parses the mission reply, a JSON object, into MissionData. The top-level fields are read by key,
 * plus a list of MissionStateData built from the stateItems array. Both PostAction and
 * RetrieveUser use this class, so a change here changes both.
 */
package com.zenrovel.cashblock.business.data.behavior.service.mission.response

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.mission.entity.MissionData
import com.zenrovel.cashblock.domain.model.mission.entity.MissionStateData
import com.zenrovel.cashblock.domain.support.extension.toBooleanValue
import com.zenrovel.cashblock.domain.support.extension.toDateTimeValue
import com.zenrovel.cashblock.domain.support.extension.toIntValue
import com.zenrovel.cashblock.domain.support.extension.toJSONArrayValue
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONObject

/**
 * The reply of the mission calls: the user's mission and its steps.
 */
internal class ResMission : BehaviorFactory() {
    /**
     * Default MissionData until mapper assigns the parsed one.
     */
    var result = MissionData()
        private set

    override fun mapper(responseValue: String) {
        val json = JSONObject(responseValue)
        val states = mutableListOf<MissionStateData>()
        // A missing stateItems array leaves states empty. Otherwise each element adds one entry,
        // in reply order.
        json.toJSONArrayValue("stateItems")?.until {
            // The arguments are positional, so stateID, currentValue, targetValue and
            // actionAvailable must stay in the order of MissionStateData's constructor.
            states.add(MissionStateData(it.toStringValue("stateID"), it.toIntValue("currentValue"), it.toIntValue("targetValue"), it.toBooleanValue("actionAvailable")))
        }
        // actionValue is read as a string here, while PostAction sends it as an Int.
        result = MissionData(
            actionId = json.toStringValue("actionID"),
            actionValue = json.toStringValue("actionValue"),
            isComplete = json.toBooleanValue("isComplete"),
            participateDateTime = json.toDateTimeValue("participateDateTime"),
            popupImgUrl = json.toStringValue("popupImgUrl"),
            noticeId = json.toStringValue("noticeID"),
            rewardMessage = json.toStringValue("rewardMessage"),
            stateItems = states
        )
    }
}
