/*
 * Sends analytics events and crash reports to /log paths with BASIC authorization. Each body
 * carries appID and the current userID, read at call time. The reply is read as ResVoid, so the
 * callback's success or failure is the only result.
 */
package com.zenrovel.sdk.cashbutton.core.repository.remote

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.network.Envelope
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import org.json.JSONObject

/** Event logs and crash reports. */
internal object ApiLog {
    /**
     * params travels as a JSONObject beside eventKey inside the same body map.
     */
    fun postLog(eventKey: String, params: JSONObject, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(Envelope.MethodType.POST, "/log/event", "1.0.0", Envelope.AuthorizationType.BASIC, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID, "eventKey" to eventKey, "params" to params))
            .enqueue(ResVoid::class.java, callback)
    }

    /**
     * The short message and the full log go as separate fields, message and log.
     */
    fun postCrash(errorMessage: String, crashLog: String, callback: IEnvelopeCallback<ResVoid>) {
        Envelope(Envelope.MethodType.POST, "/log/crash", "1.0.0", Envelope.AuthorizationType.BASIC, null,
            hashMapOf("appID" to ZenrovelSDK.appID, "userID" to AppConstants.Account.userID, "message" to errorMessage, "log" to crashLog))
            .enqueue(ResVoid::class.java, callback)
    }
}
