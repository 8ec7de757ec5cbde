/*
 * Parses the exchange item list, whose body is a JSON array rather than an object. The until
 * extension walks the array, and each element is mapped field by field into an ExchangeItemEntity
 * that is appended to exchangeList.
 */
package com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange

import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.item.ExchangeItemEntity
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.until
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeSuccess
import org.json.JSONArray

/**
 * Exchange - Load Exchange Items
 */
internal class ResExchangeListEntity : EnvelopeSuccess() {

    /**
     * The list is only ever appended to, so calling makeBody twice on one instance doubles its
     * entries.
     */
    val exchangeList = mutableListOf<ExchangeItemEntity>()
    override fun makeBody(responseValue: String) {
        // The JSONArray constructor throws JSONException when the body is not an array, for
        // example when it is an object.
        JSONArray(responseValue).until {
            // bgResId is not read from the JSON, so it keeps its default of 0.
            exchangeList.add(
                ExchangeItemEntity(
                    exchangeItemID = it.toStringValue("exchangeItemID"),
                    appID = it.toStringValue("appID"),
                    title = it.toStringValue("title"),
                    state = it.toIntValue("state"),
                    isTest = it.toIntValue("isTest"),
                    imageUrl = it.toStringValue("imageUrl"),
                    useAmount = it.toIntValue("useAmount"),
                    exchangeAmount = it.toIntValue("exchangeAmount"),
                    createDateTime = it.toStringValue("createDateTime"),
                    lastUpdateDateTime = it.toStringValue("lastUpdateDateTime")
                )
            )
        }
    }
}
