/*
 * Parses a password-compare response: makeBody fills the result, the try counts and the linked
 * app's credentials. makeAccountData then repackages those credentials as a ZenrovelAccountData.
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
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAccountData
import org.json.JSONObject

/** A password check: passed, tries made, tries allowed. */
class ResUserPasswordCompare : EnvelopeSuccess() {
    /**
     * success, compareCount and maxCompareCount are stored as given; nothing here derives a value
     * from them, such as tries left.
     */
    var success: Boolean = false
        private set
    var compareCount: Int = 0
        private set
    var maxCompareCount: Int = 0
        private set
    /** On success, the linked app's account, as the auth-code sign-in returns it. */
    var appID: String = ""
        private set
    var appName: String = ""
        private set
    var appSecret: String = ""
        private set
    var accessToken: String = ""
        private set

    /**
     * Reads every field on each call, whatever success says, so a failed compare still overwrites
     * the app fields.
     */
    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.success = json.toBooleanValue("success")
        this.compareCount = json.toIntValue("compareCount")
        this.maxCompareCount = json.toIntValue("maxCompareCount")
        this.appID = json.toStringValue("appID")
        this.appName = json.toStringValue("appName")
        this.appSecret = json.toStringValue("appSecret")
        this.accessToken = json.toStringValue("accessToken")
    }

    /**
     * Copies the current fields, turning accessToken into token; it doesn't check success, and
     * before makeBody every value is an empty default.
     */
    internal fun makeAccountData(): ZenrovelAccountData = ZenrovelAccountData(
        appName = this.appName, appID = this.appID, appSecret = this.appSecret, token = this.accessToken
    )
}
