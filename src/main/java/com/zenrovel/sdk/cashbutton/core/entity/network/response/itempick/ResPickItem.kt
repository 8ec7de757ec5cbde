/*
 * Holds the reply for one shop item. makeBody parses the body text into a JSON object and copies
 * six keyed values into fields with private setters. The keys match those read by PickItemEntity,
 * but this class reads them from the top level of the reply rather than from an array element.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick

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

/** One shop item. */
class ResPickItem : EnvelopeSuccess() {
    var pickItemID: String = ""
        private set
    var brandName: String = ""
        private set
    var title: String = ""
        private set
    var amount: Int = 0
        private set
    var imageUrl: String = ""
        private set
    var contentItem: String = ""
        private set

    /**
     * Keys are read by exact name. A key missing from the reply leaves its field with whatever the
     * matching toXValue helper returns for it.
     */
    override fun makeBody(string: String) {
        val json = JSONObject(string)
        this.pickItemID = json.toStringValue("pickItemID")
        this.brandName = json.toStringValue("brandName")
        this.title = json.toStringValue("title")
        this.amount = json.toIntValue("amount")
        this.imageUrl = json.toStringValue("imageUrl")
        this.contentItem = json.toStringValue("contentItem")
    }
}
