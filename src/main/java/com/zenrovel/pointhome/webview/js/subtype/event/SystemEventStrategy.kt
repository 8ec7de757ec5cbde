/*
 * Reads the request's parameter field as a string, logs it at debug level and passes it to
 * PointHomeSDK.webRequestSystemEvent; unlike the close strategy, no exception is caught here.
 */
package com.zenrovel.pointhome.webview.js.subtype.event

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.toStringValue
import com.zenrovel.pointhome.webview.js.subtype.SubTypeStrategy
import org.json.JSONObject

class SystemEventStrategy : SubTypeStrategy {
    override suspend fun execute(jsonObject: JSONObject) {
        val params = jsonObject.toStringValue("parameter")
        LogTracer.d { "SystemEventStrategy Call. params : $params" }
        PointHomeSDK.webRequestSystemEvent(params)
    }
}
