/*
 * Parses one offer wall impression: makeBody reads the ids, the display texts, the reward and the
 * journey. It turns productID and journeyState into their enums and clickDateTime into a Joda
 * DateTime. Every setter is private, so only makeBody changes the fields, replacing all of them on
 * each call; before it runs, the fields keep empty, zero, NONE and null defaults.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising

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
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallProductType
import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/** One offer wall ad as seen by the user: what to do, the reward, the state. */
class ResOfferWallImpression : EnvelopeSuccess() {
    var impressionID: String = ""
        private set
    var advertiseID: String = ""
        private set
    var clickID: String = ""
        private set
    var title: String = ""
        private set
    var displayTitle: String = ""
        private set
    var iconUrl: String = ""
        private set
    var packageName: String = ""
        private set
    var productID: OfferWallProductType = OfferWallProductType.NONE
        private set
    var reward: Int = 0
        private set
    var actionName: String = ""
        private set
    var actionGuide: String = ""
        private set
    var userGuide: String = ""
        private set
    var journeyState: OfferWallJourneyType = OfferWallJourneyType.NONE
        private set
    /**
     * Kept as a raw number; no enum maps it here.
     */
    var contactState: Int = 0
        private set
    /**
     * Nullable, and null until makeBody runs, so check it before using a click time.
     */
    var clickDateTime: DateTime? = null
        private set

    override fun makeBody(string: String) {
        // Malformed text throws JSONException before any field changes.
        val json = JSONObject(string)
        this.impressionID = json.toStringValue("impressionID")
        this.advertiseID = json.toStringValue("advertiseID")
        this.clickID = json.toStringValue("clickID")
        this.title = json.toStringValue("title")
        this.displayTitle = json.toStringValue("displayTitle")
        this.iconUrl = json.toStringValue("iconUrl")
        this.packageName = json.toStringValue("packageName")
        // Case-insensitive, e.g. "cpi" gives CPI; an unknown id gives NONE.
        this.productID = OfferWallProductType.from(json.toStringValue("productID"))
        this.reward = json.toIntValue("reward")
        this.actionName = json.toStringValue("actionName")
        this.actionGuide = json.toStringValue("actionGuide")
        this.userGuide = json.toStringValue("userGuide")
        // Numbers outside 0 to 4 give NONE, e.g. 7; 2 gives COMPLETED_REWARDED.
        this.journeyState = OfferWallJourneyType.from(json.toIntValue("journeyState"))
        this.contactState = json.toIntValue("contactState")
        this.clickDateTime = json.toDateTimeValue("clickDateTime")
    }
}
