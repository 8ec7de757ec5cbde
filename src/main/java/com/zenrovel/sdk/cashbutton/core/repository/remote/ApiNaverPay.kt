/*
 * Issues the Naver Pay exchange requests: listing exchange items, posting an exchange and fetching
 * one item's detail. Each function packs its args into an Envelope with BEARER authorization and
 * null headers. It then calls enqueue with the response class, so the outcome arrives only through
 * the callback. The post and detail calls share the path /shop/npayexchange and differ only in
 * HTTP method and args.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.ResNaverPayExchangeDetailEntity
import com.zenrovel.sdk.cashbutton.core.entity.network.response.naverpay.ResNaverPayExchangeEntity
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback

internal object ApiNaverPay {

    // API.네이버페이
    fun getExchangeList(callback: IEnvelopeCallback<ResNaverPayExchangeEntity>) {
        val method = Envelope.MethodType.GET
        val path = "/shop/npayexchange/list"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        val args = hashMapOf(
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResNaverPayExchangeEntity::class.java, callback)
    }

    // API.네이버페이.액션
    fun postTransaction(
        sessionKey: String,
        exchangeItemID: String,
        callback: IEnvelopeCallback<ResVoid>
    ) {
        val method = Envelope.MethodType.POST
        val path = "/shop/npayexchange"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // sessionKey and exchangeItemID come from the caller, while appID and userID are read from
        // global state when the call runs.
        val args = hashMapOf(
            "sessionKey" to sessionKey,
            "exchangeItemID" to exchangeItemID,
            "appID" to ZenrovelSDK.appID,
            "userID" to AppConstants.Account.userID
        )
        // The response is parsed as ResVoid, unlike the other two calls here, which use the
        // exchange entity classes.
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResVoid::class.java, callback)
    }

    // API.네이버페이.상세
    fun getExchangeDetail(exchangeItemID: String, callback: IEnvelopeCallback<ResNaverPayExchangeDetailEntity>) {
        val method = Envelope.MethodType.GET
        val path = "/shop/npayexchange"
        val version = "1.0.0"
        val authorizationType = Envelope.AuthorizationType.BEARER
        val headers = null
        // Unlike the other two calls, this sends no userID and instead adds platformType, fixed to
        // android.
        val args = hashMapOf(
            "exchangeItemID" to exchangeItemID,
            "appID" to ZenrovelSDK.appID,
            "platformType" to "android"
        )
        Envelope(
            method = method,
            path = path,
            version = version,
            authorizationType = authorizationType,
            headers = headers,
            args = args
        ).enqueue(ResNaverPayExchangeDetailEntity::class.java, callback)
    }

}
