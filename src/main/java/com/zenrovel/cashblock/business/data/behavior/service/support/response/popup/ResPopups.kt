/*
 * Parses the popups reply, a top-level JSON array, into PopupNoticeData entries in reply order.
 */
package com.zenrovel.cashblock.business.data.behavior.service.support.response.popup

import com.zenrovel.cashblock.business.data.behavior.basement.BehaviorFactory
import com.zenrovel.cashblock.domain.model.support.entity.PopupNoticeData
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import com.zenrovel.cashblock.domain.support.extension.until
import org.json.JSONArray

internal class ResPopups : BehaviorFactory() {
    /**
     * Filled only by mapper, which appends without clearing the list first.
     */
    val result: MutableList<PopupNoticeData> = mutableListOf()

    override fun mapper(responseValue: String) {
        JSONArray(responseValue).until {
            // The arguments are positional, so popupID, title, imageUrl and landingUrl must stay
            // in PopupNoticeData's constructor order.
            result.add(PopupNoticeData(it.toStringValue("popupID"), it.toStringValue("title"), it.toStringValue("imageUrl"), it.toStringValue("landingUrl")))
        }
    }
}
