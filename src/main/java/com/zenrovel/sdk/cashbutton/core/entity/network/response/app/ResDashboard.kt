/*
 * Turns a dashboard response body, a JSON array, into DashboardItemEntity objects stored in
 * dashboardItems. makeBody gets the raw string and appends one entity per element, reading type,
 * id, name, imageUrl and cash.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.app

import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.item.DashboardItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

internal class ResDashboard : EnvelopeSuccess() {

    val dashboardItems: MutableList<DashboardItemEntity> = ArrayList()

    override fun makeBody(responseValue: String) {
        val jsonArray = JSONArray(responseValue)
        // The "type" value is read twice: once passed as a raw string and once mapped through
        // DashboardItemType.from. dashboardItems is never cleared, so calling makeBody a second
        // time appends duplicates.
        jsonArray.until { jsonObject ->
            dashboardItems.add(
                DashboardItemEntity(
                    jsonObject.toStringValue("type"),
                    jsonObject.toStringValue("id"),
                    jsonObject.toStringValue("name"),
                    jsonObject.toStringValue("imageUrl"),
                    jsonObject.toIntValue("cash"),
                    dashboardItemType = DashboardItemType.from(jsonObject.toStringValue("type"))
                )
            )
        }
    }
}
