/*
 * Queues the two cash box requests, one reading the user's cash box state and one posting a use,
 * each as a BEARER Envelope handed to enqueue with its response class. Both maps send appID from
 * ZenrovelSDK, but they take userID from PrefRepository.Account, whereas the other request objects
 * read it from AppConstants.Account.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUse
import com.zenrovel.sdk.cashbutton.core.entity.network.response.cashbox.ResCashBoxUser
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

internal object ApiCashBox {
    //region CashBox
    fun getCashBoxUser(callback: IEnvelopeCallback<ResCashBoxUser>) {
        // The userID is read from PrefRepository.Account at the moment this map is built, so it
        // reflects whatever that repository holds when the call is made.
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/cashbox/user",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to PrefRepository.Account.userID,
            )
        )
        envelope.enqueue(ResCashBoxUser::class.java, callback)
    }

    /**
     * Sends the same arguments as getCashBoxUser and differs only in method, path and the response
     * type ResCashBoxUse.
     */
    fun postCashBoxUse(callback: IEnvelopeCallback<ResCashBoxUse>) {
        val envelope = Envelope(
            method = Envelope.MethodType.POST,
            path = "/cashbox/use",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to PrefRepository.Account.userID,
            )
        )
        envelope.enqueue(ResCashBoxUse::class.java, callback)
    }
    //endregion
}
