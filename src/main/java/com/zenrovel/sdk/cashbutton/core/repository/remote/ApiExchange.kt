/*
 * Queues the exchange shop requests. getList reads the exchange item list with BASIC authorization
 * and only appID, and postExchange posts the chosen exchangeItemID with BEARER authorization. Each
 * function builds an Envelope and hands it to enqueue with its response class and the caller's
 * callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeListEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.exchange.ResExchangeTransferEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiExchange {
    //region Exchange
    fun getList(callback: IEnvelopeCallback<ResExchangeListEntity>) {
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/shop/exchange/list",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID
            )
        )
        envelope.enqueue(ResExchangeListEntity::class.java, callback)
    }


    /**
     * Leaves pathArgs to the Envelope default and sends only exchangeItemID, with no appID or
     * userID in the map.
     */
    fun postExchange(exchangeItemID: String, callback: IEnvelopeCallback<ResExchangeTransferEntity>) {
        val envelope = Envelope(
            method = Envelope.MethodType.POST,
            path = "/shop/exchange",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            bodyArgs = hashMapOf(
                "exchangeItemID" to exchangeItemID
            )
        )
        envelope.enqueue(ResExchangeTransferEntity::class.java, callback)
    }
    //endregion
}
