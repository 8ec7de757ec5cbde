/*
 * Builds the request header map from fixed SDK values and the device's current state. For calls
 * made with a session it adds a bearer Authorization entry.
 */
package com.zenvitec.lib.header

import android.content.Context
import android.os.Build
import java.util.Locale

/**
 * The headers every benefit request carries: app, SDK name and version, device and locale, and
 * with a session the bearer token.
 */
class HeaderBuilder(
    private val appId: String,
    private val sdkName: String,
    private val sdkVersion: String,
    private val sdkVersionCode: Int,
) {
    fun buildDefaultHeaders(context: Context): Map<String, String> {
        return mapOf(
            "Buzz-App-ID" to appId,
            "Buzz-SDK-Name" to sdkName,
            "Buzz-SDK-Version" to sdkVersion,
            "Buzz-SDK-Version-Code" to sdkVersionCode.toString(),
            "Buzz-App-Package" to context.packageName,
            "Buzz-Device" to Build.MODEL.orEmpty(),
            "Accept-Language" to Locale.getDefault().toLanguageTag(),
        )
    }

    fun buildHeadersWithAuthToken(context: Context, authToken: String): Map<String, String> {
        // Map plus pair makes a new map. Authorization is not among the defaults, so it is simply
        // added: token abc gives "Bearer abc".
        return buildDefaultHeaders(context) + ("Authorization" to "Bearer $authToken")
    }
}
