/*
 * Holds the reply for one pay exchange item. makeBody parses the body as JSON and copies the
 * title, the image, three amounts and loginUrl into fields with private setters. exchangeAmount
 * and useAmount match the fields of ExchangeItemEntity, while commission and loginUrl appear only
 * here.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay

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

/** One pay exchange item, with the login page of the pay service. */
class ResNaverPayExchangeDetailEntity : EnvelopeSuccess() {
    var title: String = ""
        private set
    var imageUrl: String = ""
        private set
    var exchangeAmount: Int = 0
        private set
    var useAmount: Int = 0
        private set
    var commission: Int = 0
        private set
    var loginUrl: String = ""
        private set

    /**
     * The amounts are read as Int through toIntValue and stored separately. No field is derived
     * from another, so commission is taken as sent rather than computed from the other amounts.
     */
    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.title = json.toStringValue("title")
        this.imageUrl = json.toStringValue("imageUrl")
        this.exchangeAmount = json.toIntValue("exchangeAmount")
        this.useAmount = json.toIntValue("useAmount")
        this.commission = json.toIntValue("commission")
        this.loginUrl = json.toStringValue("loginUrl")
    }
}
