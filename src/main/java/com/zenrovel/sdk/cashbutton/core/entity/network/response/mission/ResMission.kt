/*
 * Holds a mission reply. makeBody parses the body as a JSON object, copies six scalar values and
 * turns the missionStates array into ResUserMissionStateEntity rows, one per element. All fields
 * have private setters and start at false, null, empty strings or an empty list.
 * participateDateTime is the only nullable field.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.mission

import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import com.zenrovel.sdk.cashbutton.core.extension.map
import com.zenrovel.sdk.cashbutton.core.extension.toBooleanValue
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toFloatValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONArrayValue
import com.zenrovel.sdk.cashbutton.core.extension.toJSONObjectValue
import com.zenrovel.sdk.cashbutton.core.extension.toLongValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject
import com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.item.ResUserMissionStateEntity

/** A user's mission: shown, done today, its days. */
class ResMission : EnvelopeSuccess() {
    var show: Boolean = false
        private set
    var isComplete: Boolean = false
        private set
    var participateDateTime: DateTime? = null
        private set
    var noticeID: String = ""
        private set
    var popupImgUrl: String = ""
        private set
    var rewardMessage: String = ""
        private set
    var missionStates: ArrayList<ResUserMissionStateEntity> = ArrayList()
        private set

    /**
     * Each read is independent of the others. If the body is not a JSON object, the JSONObject
     * constructor throws JSONException before any field changes.
     */
    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.show = json.toBooleanValue("show")
        this.isComplete = json.toBooleanValue("isComplete")
        this.participateDateTime = json.toDateTimeValue("participateDateTime")
        this.noticeID = json.toStringValue("noticeID")
        this.popupImgUrl = json.toStringValue("popupImgUrl")
        this.rewardMessage = json.toStringValue("rewardMessage")
        // A null array from toJSONArrayValue becomes an empty list, so missionStates is never null
        // after parsing.
        this.missionStates = ArrayList(json.toJSONArrayValue("missionStates")?.map { ResUserMissionStateEntity(it) } ?: emptyList())
    }
}
