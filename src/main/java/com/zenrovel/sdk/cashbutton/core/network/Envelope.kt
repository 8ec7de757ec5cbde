/*
 * Describes one HTTP request to the reward server and hands it to EnvelopeTask. The constructor
 * only stores method, path, accept-version, optional authorization kind, extra headers and body.
 * Nothing is resolved until enqueue, which joins getBaseServerUrl with the path and builds a fresh
 * header map with makeHeaders. So the SDK values read there (app id, token, market) are the ones
 * current at send time. The companion offers several named-argument forms that all end in the same
 * constructor, and it holds the failure-code strings.
 */
package com.zenrovel.sdk.cashbutton.core.network

import android.os.Build
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.extension.toBase64

/**
 * requestUrl is appended as-is to a base whose trailing slashes are trimmed, so a path such as
 * "/v1/items" yields base + "/v1/items".
 */
class Envelope(
        private val requestMethod: MethodType = MethodType.GET,
        private val requestUrl: String,
        private val acceptVersion: String,
        private val authType: AuthorizationType? = null,
        private val argsHeader: HashMap<String, String>? = null,
        private val argsBody: Map<String, Any>? = null
) {
    // <editor-fold desc="Enumerate">
    enum class MethodType(val value: String) {
        GET("GET"), POST("POST"), PUT("PUT"), DELETE("DELETE")
    }

    enum class EncodeType(val value: String) {
        UTF8("UTF-8")
    }

    enum class AuthorizationType(val value: String) {
        BASIC("basic"), BEARER("bearer")
    }

    /**
     * INSPECTION failures are dropped without any output by the showDialog and showToast
     * extensions; the other kinds reach the user.
     */
    enum class FailureType { ERROR, UNAUTHENTICATED, FORBIDDEN, INSPECTION }
    // </editor-fold>

    // <editor-fold desc="Defined Properties">
    private fun getBaseServerUrl(): String =
            System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotEmpty() }?.trimEnd('/') ?: if (ZenrovelSDK.appApiName.isNullOrEmpty()) {
                "https://api.reward.example"
            } else {
                // Precedence: a non-empty reward.url property wins, with trailing slashes trimmed
                // ("host:8095/" becomes "host:8095"). Otherwise a set appApiName becomes the
                // subdomain, else the fixed default host is used.
                String.format("https://%s.reward.example", ZenrovelSDK.appApiName)
            }

    /**
     * Builds a new map on every call in three layers: fixed device and app headers, then
     * Authorization chosen by authType, then argsHeader entries. Later layers overwrite earlier
     * keys, so a caller header named "Authorization" or "Content-Type" replaces the computed one.
     */
    private fun makeHeaders(): HashMap<String, String> {
        val appId = ZenrovelSDK.appID
        val hashKey = AppConstants.Account.hashKey
        // the onestore build of the partner app always reports the onestore market
        val appMarketType = if (ZenrovelSDK.partnerAppInfo.appPackageName == "com.zenrovel.aos.haru.onestore") {
            AppMarketType.ONESTORE.value
        } else {
            // For any other package, the SDK's configured market is sent, falling back to Google
            // Play when none is set.
            ZenrovelSDK.appMarketType?.value ?: AppMarketType.GOOGLEPLAY.value
        }

        val headers = hashMapOf<String, String>()

        headers["x-app-id"] = appId
        headers["x-device-os"] = "android"
        headers["x-device-hashcode"] = hashKey
        headers["x-device-market"] = appMarketType
        headers["x-device-os-version"] = "${Build.VERSION.SDK_INT}"
        // Model and manufacturer are joined with a colon, e.g. "Pixel 7:Google".
        headers["x-device-model"] = "${Build.MODEL}:${Build.MANUFACTURER}"
        // "1" only when ZenrovelSDK.appDeveloper is true.
        headers["x-device-maintenance"] = if (ZenrovelSDK.appDeveloper) "1" else "0"
        headers["x-app-version-code"] = "152"
        headers["x-app-version-name"] = "1.7.11.152"
        headers["x-app-partner-package"] = ZenrovelSDK.partnerAppInfo.appPackageName
        headers["x-app-partner-version-code"] = ZenrovelSDK.partnerAppInfo.appVersionCode
        headers["x-app-partner-version-name"] = ZenrovelSDK.partnerAppInfo.appVersionName
        headers["x-app-service-name"] = "CashButton"
        headers["accept-version"] = acceptVersion
        headers["Content-Type"] = "application/json"

        // With a null authType no Authorization header is added at all.
        this.authType?.run {
            when (this) {
                // The access token is read when the headers are built, so a token refreshed after
                // the Envelope was created is still the one sent.
                AuthorizationType.BEARER -> headers["Authorization"] = "bearer ${AppConstants.Account.accessToken}"
                // Encodes "appID:appSecret" with the toBase64 extension; id "a" and secret "b"
                // send the Base64 of "a:b".
                AuthorizationType.BASIC -> headers["Authorization"] =
                        String.format("Basic %s", "${ZenrovelSDK.appID}:${ZenrovelSDK.appSecret}".toBase64)
            }
        }

        this.argsHeader?.run {
            this.forEach { headers[it.key] = it.value }
        }
        return headers
    }
    // </editor-fold>

    // <editor-fold desc="Public">
    fun <T : EnvelopeSuccess> enqueue(responseClass: Class<T>, callback: IEnvelopeCallback<in T>) {
        // Each call builds a new EnvelopeTask, so one Envelope can be enqueued more than once. The
        // callback may accept T or any supertype of it, and responseClass is passed straight
        // through to the task.
        EnvelopeTask(
                reqType = this.requestMethod,
                reqUrl = getBaseServerUrl() + this.requestUrl,
                reqHeader = makeHeaders(),
                reqBody = this.argsBody,
                responseClass = responseClass
        ).execute(callback)
    }
    // </editor-fold>

    // <editor-fold desc="Class">
    companion object {
        /** The Java system property that points every request at another base (e.g. http://127.0.0.1:8095). */
        const val HOST_PROPERTY = "reward.url"

        // The Api* callers name the parameters in four more ways; each form builds the one Envelope.
        @JvmName("byPath")
        operator fun invoke(method: MethodType = MethodType.GET, path: String, version: String, authorization: AuthorizationType? = null,
                            pathArgs: HashMap<String, String>? = null, bodyArgs: Map<String, Any>? = null) =
                Envelope(method, path, version, authorization, pathArgs, bodyArgs)

        @JvmName("byRemoteUriPath")
        operator fun invoke(methodType: MethodType = MethodType.GET, remoteUriPath: String, version: String, authType: AuthorizationType? = null,
                            headerArgs: Any? = null, bodyArgs: Map<String, Any>? = null) =
                @Suppress("UNCHECKED_CAST") Envelope(methodType, remoteUriPath, version, authType, headerArgs as HashMap<String, String>?, bodyArgs)

        /**
         * Copies the caller's map into a new HashMap, so later changes to that map are not sent.
         */
        @JvmName("byHeaders")
        operator fun invoke(method: MethodType = MethodType.GET, path: String, version: String, authorizationType: AuthorizationType? = null,
                            headers: Map<String, String>? = null, args: Map<String, Any>? = null) =
                Envelope(method, path, version, authorizationType, headers?.let { HashMap(it) }, args)

        /**
         * Here authorization comes before endPoint, so positional calls differ from the other
         * forms; named arguments keep them apart.
         */
        @JvmName("byEndPoint")
        operator fun invoke(methodType: MethodType = MethodType.GET, authorizationType: AuthorizationType? = null, endPoint: String, version: String,
                            header: HashMap<String, String>? = null, body: Map<String, Any>? = null) =
                Envelope(methodType, endPoint, version, authorizationType, header, body)

        /**
         * Fixed codes, each prefixed "envelope-failure:", one per failure cause such as timeout,
         * parsing or empty body.
         */
        const val FAILURE_UNKNOWN = "envelope-failure:unknown"
        const val FAILURE_MALFORMED_URL = "envelope-failure:malformed-url"
        const val FAILURE_HOST_UNKNOWN = "envelope-failure:host-unknown"
        const val FAILURE_SSL_HANDSHAKE = "envelope-failure:ssl-handshake"
        const val FAILURE_IO = "envelope-failure:io"
        const val FAILURE_SOCKET_TIMEOUT = "envelope-failure:socket-timeout"
        const val FAILURE_UNAUTHENTICATED = "envelope-failure:unauthenticated"
        const val FAILURE_FORBIDDEN = "envelope-failure:forbidden"
        const val FAILURE_INSPECTION = "envelope-failure:inspection"
        const val FAILURE_PARSING = "envelope-failure:parsing"
        const val FAILURE_BODY_EMPTY = "envelope-failure:body-empty"
    }
    // </editor-fold>
}
