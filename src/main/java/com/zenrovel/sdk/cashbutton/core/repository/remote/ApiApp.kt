/*
 * Wraps the app-level server calls. Each method builds one Envelope from the HTTP method, a path
 * under /app, version "1.0.0", an authorization type and a body map, then enqueues it with the
 * response class the reply is read into. Every method returns nothing, so results reach the caller
 * only through the callback. Every body carries ZenrovelSDK.appID. All but the settings call also
 * carry AppConstants.Account.userID, read at call time, so whatever value it holds then is sent.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppSettingKey
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResDashboard
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResReferrer
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResSettings
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall

/** The app's settings, its menus, the dashboard and the install referrer. */
internal object ApiApp {
    /** All settings, or one section of them (key). */
    fun getSettings(key: AppSettingKey? = null, callback: IEnvelopeCallback<ResSettings>) {
        // The body is a mutable map so the optional key can be added afterwards; with key null
        // only appID is sent.
        val body = hashMapOf<String, Any>("appID" to ZenrovelSDK.appID)
        // Sends key.value rather than the key object itself.
        key?.let { body["key"] = it.value }
        // Settings use BASIC authorization and send no userID, unlike the BEARER calls below.
        Envelope(Envelope.MethodType.GET, "/app/settings", "1.0.0", Envelope.AuthorizationType.BASIC, null, body)
            .enqueue(ResSettings::class.java, callback)
    }

    fun getCashMoreMain(callback: IEnvelopeCallback<ResMain>) {
        Envelope(Envelope.MethodType.GET, "/app/main", "1.0.0", Envelope.AuthorizationType.BEARER, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID))
            .enqueue(ResMain::class.java, callback)
    }

    fun getDashboard(callback: IEnvelopeCallback<ResDashboard>) {
        Envelope(Envelope.MethodType.GET, "/app/dashboard", "1.0.0", Envelope.AuthorizationType.BEARER, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID))
            .enqueue(ResDashboard::class.java, callback)
    }

    /**
     * Same body as getDashboard; only the sub-path and the response class differ.
     */
    fun getDashboardOfferWall(callback: IEnvelopeCallback<ResDashboardOfferWall>) {
        Envelope(Envelope.MethodType.GET, "/app/dashboard/offerwalls", "1.0.0", Envelope.AuthorizationType.BEARER, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID))
            .enqueue(ResDashboardOfferWall::class.java, callback)
    }

    /**
     * The check and postReferrer share one path and differ only by GET versus POST.
     */
    fun getReferrerCheck(callback: IEnvelopeCallback<ResReferrer>) {
        Envelope(Envelope.MethodType.GET, "/app/referrer", "1.0.0", Envelope.AuthorizationType.BEARER, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID))
            .enqueue(ResReferrer::class.java, callback)
    }

    /**
     * The referrer goes as one JSON string, unparsed here, and the reply is read as ResVoid.
     */
    fun postReferrer(referrerJsonStr: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(Envelope.MethodType.POST, "/app/referrer", "1.0.0", Envelope.AuthorizationType.BEARER, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID, "referrer" to referrerJsonStr))
            .enqueue(ResVoid::class.java, callback)
    }
}
