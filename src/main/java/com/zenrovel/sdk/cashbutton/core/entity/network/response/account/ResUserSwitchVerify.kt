/*
 * Parses the answer to a switch check: whether the switch is allowed, the target app's credentials
 * and the apps linked to the user. makeAccountData turns the credentials into a
 * ZenrovelAccountData.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.account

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
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.UserAppItemEntity

/** Whether the user may switch to the app account, with its credentials. */
class ResUserSwitchVerify : EnvelopeSuccess() {
    var switchAvailable: Boolean = false
        private set
    var accessToken: String = ""
        private set
    var appID: String = ""
        private set
    var appName: String = ""
        private set
    var appSecret: String = ""
        private set
    /**
     * A new ArrayList is made on each parse, so a list taken from an earlier response is not
     * changed by later parses.
     */
    var linkAppItems: ArrayList<UserAppItemEntity> = ArrayList()
        private set

    /**
     * Built from the current fields without checking switchAvailable; accessToken becomes token.
     */
    internal fun makeAccountData(): ZenrovelAccountData = ZenrovelAccountData(
        appName = this.appName, appID = this.appID, appSecret = this.appSecret, token = this.accessToken
    )


    override fun makeBody(string: String) {
        val json = JSONObject(string)
        // switchAvailable is stored as read; the credentials are parsed even when it is false.
        this.switchAvailable = json.toBooleanValue("switchAvailable")
        this.accessToken = json.toStringValue("accessToken")
        this.appID = json.toStringValue("appID")
        this.appName = json.toStringValue("appName")
        this.appSecret = json.toStringValue("appSecret")
        // A missing linkAppItems array gives an empty list; otherwise each element becomes one
        // UserAppItemEntity.
        this.linkAppItems = ArrayList(json.toJSONArrayValue("linkAppItems")?.map { UserAppItemEntity(it) } ?: emptyList())
    }
}
