/*
 * Wraps the account endpoints of the remote API as one-call functions, each turning its arguments
 * plus shared account state into a request. Every function picks an HTTP method, an authorization
 * type and an endpoint, fills a body map, and passes a fresh Envelope to enqueue with the response
 * class used to parse the reply for the callback. The shared state is ZenrovelSDK.appID,
 * AppConstants.Account.userID and hashKey, and PrefRepository.Account.termsType. Because hashMapOf
 * is evaluated when a function is entered, these values are read at call time, so they must
 * already hold the intended values; later changes do not reach a request that is already queued.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.OAuthProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUser
import com.zenrovel.sdk.cashbutton.core.entity.network.request.account.ReqUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResGetUserConsentTerms
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResPostUserConsentTerms
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResTokenVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLink
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLogin
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserLoginAuthCode
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserMe
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserPasswordCompare
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserRecovery
import com.zenrovel.sdk.cashbutton.core.entity.network.response.account.ResUserSwitchVerify
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResUserApps
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

/**
 * Each call builds one Envelope and enqueues it at version "1.0.0". The callback is declared `in
 * X`, so a callback for a supertype of the response class is accepted.
 */
internal object ApiAccount {
    /**
     * Passes the OAuthProviderType object itself under "provider", not a .value string as the
     * login calls do, so its wire form depends on how Envelope serializes body values.
     */
    fun getAppList(oAuthType: OAuthProviderType, oAuth: String, callback: IEnvelopeCallback<in ResUserApps>) {
        // No authorizationType argument is given, so Envelope's default applies; the OAuth access
        // token travels in the body instead.
        Envelope(
            methodType = Envelope.MethodType.GET,
            endPoint = "/user/apps",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "provider" to oAuthType,
                "accessToken" to oAuth
            )
        ).enqueue(ResUserApps::class.java, callback)
    }

    /**
     * Sends no body, so the user it returns can only be chosen by the BEARER credentials Envelope
     * attaches.
     */
    fun getMe(callback: IEnvelopeCallback<in ResUserMe>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/me",
            version = "1.0.0",
            header = null,
            body = null
        ).enqueue(ResUserMe::class.java, callback)
    }

    /**
     * Sends the nickname together with the app ID. The reply is parsed as ResVoid, so the caller
     * learns the result only through how the callback is invoked.
     */
    fun getNickname(nickname: String, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/nickname",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "nickname" to nickname
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Sends only the app ID, relying on the BEARER credentials for everything else; the reply is
     * parsed as ResTokenVerify.
     */
    fun getToken(callback: IEnvelopeCallback<in ResTokenVerify>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/token",
            version = "1.0.0",
            header = null,
            body = hashMapOf("appID" to ZenrovelSDK.appID)
        ).enqueue(ResTokenVerify::class.java, callback)
    }

    /**
     * Uses the same endpoint, BASIC authorization and body as postUserConsentTerms, including the
     * fixed type 11; only the HTTP method and the response class differ. The user ID is passed in
     * rather than taken from AppConstants.
     */
    fun getUserConsentTerms(userID: String, callback: IEnvelopeCallback<in ResGetUserConsentTerms>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            authorizationType = Envelope.AuthorizationType.BASIC,
            endPoint = "/user/userTerms/channeling",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to userID,
                "type" to 11
            )
        ).enqueue(ResGetUserConsentTerms::class.java, callback)
    }

    /**
     * Unlike the consent-terms calls, the terms type comes from PrefRepository.Account.termsType,
     * so that preference must be stored before calling, along with AppConstants.Account.userID.
     */
    fun postAgreement(callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/userTerms",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "type" to PrefRepository.Account.termsType
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * The device advertising ID is the only caller-supplied value; the app and user IDs come from
     * shared state at call time.
     */
    fun postDeviceADID(deviceADID: String, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/deviceADID",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "deviceADID" to deviceADID
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Whatever map reqEntity.getBodyArgs() returns becomes the whole body, so the keys sent are
     * decided by ReqUserLink, not here.
     */
    fun postLink(reqEntity: ReqUserLink, callback: IEnvelopeCallback<in ResUserLink>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/link",
            version = "1.0.0",
            header = null,
            body = reqEntity.getBodyArgs()
        ).enqueue(ResUserLink::class.java, callback)
    }

    /**
     * Like getAppList, this call gives no authorizationType, so Envelope's default applies, and
     * the auth code alone identifies the request.
     */
    fun postLoginByAuthCode(authCode: String, callback: IEnvelopeCallback<in ResUserLoginAuthCode>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            endPoint = "/user/login/authCode",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "authCode" to authCode
            )
        ).enqueue(ResUserLoginAuthCode::class.java, callback)
    }

    /**
     * Sends the phone number with the app ID under BEARER authorization; the reply is parsed as
     * ResUserRecovery.
     */
    fun postRecovery(phoneNumber: String, callback: IEnvelopeCallback<in ResUserRecovery>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/recovery",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "phone" to phoneNumber
            )
        ).enqueue(ResUserRecovery::class.java, callback)
    }

    /**
     * Sends a GET and passes no body argument at all, so the body takes the Envelope constructor's
     * default rather than an explicit null.
     */
    fun postSwitchAppList(callback: IEnvelopeCallback<in ResUserApps>) {
        Envelope(
            methodType = Envelope.MethodType.GET,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/switch/apps",
            version = "1.0.0",
            header = null
        ).enqueue(ResUserApps::class.java, callback)
    }

    /**
     * The body carries only the auth code, with no app or user ID.
     */
    fun postSwitchVerify(authCode: String, callback: IEnvelopeCallback<in ResUserSwitchVerify>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/switch/verify",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "authCode" to authCode
            )
        ).enqueue(ResUserSwitchVerify::class.java, callback)
    }

    /**
     * The birth date string is sent exactly as given; any format check is left to the server.
     */
    fun postUserAge(birthDate: String, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/age",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "birthDate" to birthDate
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * The body key "zenvitec_userID" is spelled differently from the other ID keys. This call sends
     * no appID.
     */
    fun postUserZenvitec(zenvitecUserID: String, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/zenvitec",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "zenvitec_userID" to zenvitecUserID
            )
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Posts to the same channeling endpoint that getUserConsentTerms reads, under BASIC rather
     * than BEARER authorization.
     */
    fun postUserConsentTerms(userID: String, callback: IEnvelopeCallback<in ResPostUserConsentTerms>) {
        Envelope(
            methodType = Envelope.MethodType.POST,
            authorizationType = Envelope.AuthorizationType.BASIC,
            endPoint = "/user/userTerms/channeling",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to userID,
                "type" to 11
            )
        ).enqueue(ResPostUserConsentTerms::class.java, callback)
    }

    /**
     * Logs in as a guest by sending the GUEST provider value and AppConstants.Account.hashKey as
     * the app instance ID. The same hashKey is sent as "deviceID" by putWithDraw.
     */
    fun putLoginByGuest(callback: IEnvelopeCallback<in ResUserLogin>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            authorizationType = Envelope.AuthorizationType.BASIC,
            endPoint = "/user/login",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "provider" to UserProviderType.GUEST.value,
                "appInstanceID" to AppConstants.Account.hashKey,
            )
        ).enqueue(ResUserLogin::class.java, callback)
    }

    /**
     * Shares the endpoint, the PUT method and BASIC authorization with putLoginByGuest; the two
     * are told apart by the provider value and by sending a recovery code instead of an instance
     * ID.
     */
    fun putLoginByRecovery(recoveryCode: String, callback: IEnvelopeCallback<in ResUserLogin>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            authorizationType = Envelope.AuthorizationType.BASIC,
            endPoint = "/user/login",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "provider" to UserProviderType.RECOVERY.value,
                "recoveryCode" to recoveryCode
            )
        ).enqueue(ResUserLogin::class.java, callback)
    }

    /**
     * Sends no body, so the session being ended is identified only by the BEARER credentials.
     */
    fun putLogout(callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/logout",
            version = "1.0.0",
            header = null,
            body = null
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * The same endpoint that getMe reads is updated here with PUT, using the body built by
     * reqEntity.getBodyArgs().
     */
    fun putMe(reqEntity: ReqUser, callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/me",
            version = "1.0.0",
            header = null,
            body = reqEntity.getBodyArgs()
        ).enqueue(ResVoid::class.java, callback)
    }

    /**
     * Uses BASIC authorization, so it can run without a BEARER session. The auth code and the
     * password go together in the body.
     */
    fun putPasswordCompareV2(authCode: String, password: String, callback: IEnvelopeCallback<in ResUserPasswordCompare>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            authorizationType = Envelope.AuthorizationType.BASIC,
            endPoint = "/user/password/compare/v2",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "authCode" to authCode,
                "password" to password
            )
        ).enqueue(ResUserPasswordCompare::class.java, callback)
    }

    /**
     * Sends the app ID, the user ID and the hashKey as "deviceID", all read from shared state when
     * the function is called.
     */
    fun putWithDraw(callback: IEnvelopeCallback<in ResVoid>) {
        Envelope(
            methodType = Envelope.MethodType.PUT,
            authorizationType = Envelope.AuthorizationType.BEARER,
            endPoint = "/user/withdraw",
            version = "1.0.0",
            header = null,
            body = hashMapOf(
                "appID" to ZenrovelSDK.appID,
                "userID" to AppConstants.Account.userID,
                "deviceID" to AppConstants.Account.hashKey
            )
        ).enqueue(ResVoid::class.java, callback)
    }

}
