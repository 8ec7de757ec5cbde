/*
 * Queues the invite requests: reading invite data with BASIC authorization and only appID, posting
 * an invitation for a given app and user, and registering the current user with an invite code.
 * Each function builds an Envelope and hands it to enqueue with its response class and the
 * caller's callback.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.invite.ResInvite
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiInvite {
    fun getInvite(callback: IEnvelopeCallback<ResInvite>) {
        val envelope = Envelope(
            method = Envelope.MethodType.GET,
            path = "/invite",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BASIC,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID
            )
        )
        envelope.enqueue(ResInvite::class.java, callback)
    }

    /**
     * This function sends a POST despite its get prefix. It takes appID and userID from its
     * parameters rather than from ZenrovelSDK and AppConstants.Account, so a caller can name
     * another app or user.
     */
    fun getInviting(appID: String, userID: String, callback: IEnvelopeCallback<ResVoid>) {
        val envelope = Envelope(
            method = Envelope.MethodType.POST,
            path = "/invite/inviting",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to appID,
                "userID" to userID
            )
        )
        envelope.enqueue(ResVoid::class.java, callback)
    }

    /**
     * The code is upper-cased before sending, so "ab12cd" and "AB12CD" produce the same value.
     * Kotlin's uppercase() without a locale argument uses the invariant locale, so the device
     * language does not change the result.
     */
    fun postInviteUser(inviteCode: String, callback: IEnvelopeCallback<ResVoid>) {
        val envelope = Envelope(
            method = Envelope.MethodType.POST,
            path = "/invite/user",
            version = "1.0.0",
            authorization = Envelope.AuthorizationType.BEARER,
            pathArgs = null,
            bodyArgs = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "inviteCode" to inviteCode.uppercase()
            )
        )
        envelope.enqueue(ResVoid::class.java, callback)
    }
}
