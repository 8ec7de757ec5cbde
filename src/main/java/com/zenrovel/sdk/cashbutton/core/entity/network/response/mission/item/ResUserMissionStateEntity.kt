/*
 * Models one day of an attendance mission as a data class, built from defaults or from a JSON
 * object whose keys match the parameter names. isDone and isRewardGived are separate flags read
 * from separate keys, so neither is derived from the other.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.mission.item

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

/** One day of an attendance mission. */
data class ResUserMissionStateEntity(
    val giveID: String = "",
    val isDone: Boolean = false,
    val isRewardGived: Boolean = false,
    val itemName: String = "",
    val missionActionValue: String = ""
) {
    /**
     * Each parameter is filled by name from its key through the extension helpers, so each JSON
     * key and its property name must stay identical.
     */
    constructor(json: JSONObject) : this(
        giveID = json.toStringValue("giveID"),
        isDone = json.toBooleanValue("isDone"),
        isRewardGived = json.toBooleanValue("isRewardGived"),
        itemName = json.toStringValue("itemName"),
        missionActionValue = json.toStringValue("missionActionValue")
    )
}
