/*
 * Parses the app settings reply into one raw JSONObject per top-level section, without reading any
 * field inside a section. Any reading of a section's contents happens outside this class, which
 * only splits the reply by its top-level keys.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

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

/** The app settings, one JSON section each (null when the server left it out). */
class ResSettings : EnvelopeSuccess() {
    /**
     * Every section field follows the same rule: it is null before the first parse, then holds
     * whatever toJSONObjectValue gives for its key, and only makeBody sets it.
     */
    var appInfo: JSONObject? = null
        private set
    var buttonRefresh: JSONObject? = null
        private set
    var slideAD: JSONObject? = null
        private set
    var popAD: JSONObject? = null
        private set
    var invite: JSONObject? = null
        private set
    var cashWithdraw: JSONObject? = null
        private set
    var ticket: JSONObject? = null
        private set
    var cashTicket: JSONObject? = null
        private set
    var cashRvTicket: JSONObject? = null
        private set
    var mission: JSONObject? = null
        private set
    var cashBox: JSONObject? = null
        private set
    var poppopBox: JSONObject? = null
        private set
    var attendanceBox: JSONObject? = null
        private set
    var notificationBar: JSONObject? = null
        private set
    var channelTalk: JSONObject? = null
        private set
    var bubbleTip: JSONObject? = null
        private set
    var news: JSONObject? = null
        private set
    var tutorial: JSONObject? = null
        private set
    var snooze: JSONObject? = null
        private set
    var rewardBanner: JSONObject? = null
        private set
    var cashScreen: JSONObject? = null
        private set
    var adNetwork: JSONObject? = null
        private set
    var adPlacement: JSONObject? = null
        private set
    var adLoadTimeout: JSONObject? = null
        private set

    /**
     * Each call overwrites all twenty-four sections, so a section missing from a newer reply never
     * keeps its older value. The sections are independent, so the order of assignment does not
     * matter.
     */
    override fun makeBody(string: String) {
        // If the body is not a JSON object, this throws before any assignment, so every section
        // keeps the value from the previous parse.
        val json = JSONObject(string)
        // Each key matches its field name exactly. Adding a section means adding a new nullable
        // field plus one line here with the same key.
        this.appInfo = json.toJSONObjectValue("appInfo")
        this.buttonRefresh = json.toJSONObjectValue("buttonRefresh")
        this.slideAD = json.toJSONObjectValue("slideAD")
        this.popAD = json.toJSONObjectValue("popAD")
        this.invite = json.toJSONObjectValue("invite")
        this.cashWithdraw = json.toJSONObjectValue("cashWithdraw")
        this.ticket = json.toJSONObjectValue("ticket")
        this.cashTicket = json.toJSONObjectValue("cashTicket")
        this.cashRvTicket = json.toJSONObjectValue("cashRvTicket")
        this.mission = json.toJSONObjectValue("mission")
        this.cashBox = json.toJSONObjectValue("cashBox")
        this.poppopBox = json.toJSONObjectValue("poppopBox")
        // This holds only the raw settings section for attendanceBox; the user's box status is
        // parsed separately by ResAttendanceBoxUser.
        this.attendanceBox = json.toJSONObjectValue("attendanceBox")
        this.notificationBar = json.toJSONObjectValue("notificationBar")
        this.channelTalk = json.toJSONObjectValue("channelTalk")
        this.bubbleTip = json.toJSONObjectValue("bubbleTip")
        this.news = json.toJSONObjectValue("news")
        this.tutorial = json.toJSONObjectValue("tutorial")
        this.snooze = json.toJSONObjectValue("snooze")
        this.rewardBanner = json.toJSONObjectValue("rewardBanner")
        this.cashScreen = json.toJSONObjectValue("cashScreen")
        this.adNetwork = json.toJSONObjectValue("adNetwork")
        this.adPlacement = json.toJSONObjectValue("adPlacement")
        // No key is required. A reply with none of these sections leaves every field as
        // toJSONObjectValue returns for a missing key.
        this.adLoadTimeout = json.toJSONObjectValue("adLoadTimeout")
    }
}
