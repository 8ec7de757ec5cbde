/*
 * Builds and queues the cash requests: the balance, reading and posting the button state, the
 * history, and spending cash. Each function fills an Envelope with a method, a path, an API
 * version, an authorization type and an argument map. It then calls enqueue with the response
 * class that matches the caller's callback, so results reach the caller only through that
 * callback. Apart from getHistory, every map carries appID from ZenrovelSDK and userID from
 * AppConstants.Account, and both are read at the moment the function runs.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ReqCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashBalance
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashHistory
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCashUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cash.ResCoinBalance
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiCash {
    // Balance
    fun getBalance(callback: IEnvelopeCallback<ResCashBalance>) {
        // The appID and userID values are evaluated while this map is built, so a userID that
        // changes after the call does not alter a request already created.
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/cash/balance",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
            )
        )
        envelope.enqueue(ResCashBalance::class.java, callback)
    }

    // Button
    fun getButton(callback: IEnvelopeCallback<ResCoinBalance>) {
        // getButton and postButton share the path /cash/button, the same two arguments and the
        // response type ResCoinBalance, so only the method tells the two requests apart.
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/cash/button",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
            )
        )
        envelope.enqueue(ResCoinBalance::class.java, callback)
    }

    /**
     * Sends the same map as getButton to the same path, using POST instead of GET.
     */
    fun postButton(callback: IEnvelopeCallback<ResCoinBalance>) {
        val envelope = Envelope(
            method = Envelope.MethodType.POST,
            path = "/cash/button",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
            )
        )
        envelope.enqueue(ResCoinBalance::class.java, callback)
    }

    /**
     * This is the only cash request at version 1.1.0, and its whole argument map comes from
     * reqEntity.getBodyArgs(), so this function adds no appID or userID of its own.
     */
    fun getHistory(reqEntity: ReqCashHistory, callback: IEnvelopeCallback<ResCashHistory>) {
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/cash/history",
            version = "1.1.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = reqEntity.getBodyArgs()
        )
        envelope.enqueue(ResCashHistory::class.java, callback)
    }

    /**
     * The values cash, subType and description go into the map unchanged next to appID and userID,
     * and no range or sign check happens before the request is queued, so cash = 100 is sent as
     * the Int 100 and a negative value is sent just as readily.
     */
    fun postUse(cash: Int, subType: Int, description: String, callback: IEnvelopeCallback<ResCashUse>) {
        val envelope = Envelope(
            method = Envelope.MethodType.POST,
            path = "/cash/use",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "cash" to cash,
                "subType" to subType,
                "description" to description
            )
        )
        envelope.enqueue(ResCashUse::class.java, callback)
    }
}
