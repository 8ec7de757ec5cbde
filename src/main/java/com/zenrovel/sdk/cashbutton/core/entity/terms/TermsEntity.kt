/*
 * Builds the terms list from the bundled terms.json asset by reading id, title and linkUrl from
 * each element and adding an entry-specific query suffix to the link.
 */
package com.zenrovel.sdk.cashbutton.core.entity.terms

import android.content.Context
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.extension.assetText
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import org.json.JSONArray

data class TermsEntity(
    val id: String,
    val title: String,
    val linkUrl: String
) {
    companion object {
        fun createTermsList(context: Context, fromJoin: Boolean = false): List<TermsEntity> = mutableListOf<TermsEntity>().apply {
            JSONArray(
                context.assetText("terms.json")
            ).until {
                val id = it.toStringValue("id")
                val title = it.toStringValue("title")
                // The service entry always gets the embedded cashbutton query with the SDK appID,
                // even when fromJoin is true; other entries get &isPopup=1 only when fromJoin is
                // set.
                val linkUrl = it.toStringValue("linkUrl") + when {
                    id == "service" -> "cashbutton?type=embeded&appID=${ZenrovelSDK.appID}&version=3"
                    fromJoin -> "&isPopup=1"
                    else -> ""
                }
                add(TermsEntity(id = id, title = title, linkUrl = linkUrl))
            }
        }
    }
}
