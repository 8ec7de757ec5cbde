/*
 * Wraps one block API call in an object that is built with everything the call needs and then
 * started with execute(). execute() builds the headers and body, queues the request, and routes
 * the reply to one of two handlers. onSuccess creates resultClass by reflection and fills it from
 * the body. onFailure turns the error into a Failure and lets the verifier react first. Either way
 * the caller hears back only through callback, never through a return value.
 */
package com.zenrovel.cashblock.business.data.behavior.basement

import android.content.Context
import com.zenrovel.cashblock.business.data.behavior.basement.network.XrayQueue
import com.zenrovel.cashblock.business.data.behavior.basement.network.XrayRequest
import com.zenrovel.cashblock.business.data.behavior.basement.network.XrayResponse
import com.zenrovel.cashblock.domain.model.basement.entity.BlockDataBehaviorVerifier
import com.zenrovel.cashblock.domain.model.basement.entity.BlockNetworkTokenType
import com.zenrovel.cashblock.domain.support.extension.toStringValue

/**
 * One call to the block API: it signs the request with the token type's Authorization, sends it
 * through XrayQueue to "<host>/<path>" and reads the reply into a new resultClass. A GET carries
 * params as the query, other methods as the JSON body. A refused session (401, 403, 503/504, and
 * 410 for a closed service) is also reported to the verifier.
 */
class BehaviorExecutor<T : BehaviorFactory>(
    private val context: Context,
    private val appId: String,
    private val tokenType: BlockNetworkTokenType,
    private val behaviorVerifier: BlockDataBehaviorVerifier,
    private val path: String,
    private val version: String,
    private val method: Method,
    private val headers: Map<String, String>? = null,
    private val params: Map<String, Any?>? = null,
    private val resultClass: Class<T>,
    private val callback: IResponse<T>
) {
    companion object {
        private const val SourceName = "BehaviorExecutor"

        /** Replaces "https://<sub-domain>.roulette.zenrovel.com/" when set (e.g. "http://127.0.0.1:8080/"). */
        const val HOST_PROPERTY = "cashblock.url"
        private const val URL = "https://%s.roulette.zenrovel.com/"

        /**
         * A non-empty cashblock.url system property wins. Otherwise the host type's sub-domain is
         * filled into URL, so the hosts differ only in that part. path is appended with no slash,
         * because both bases already end in one.
         */
        fun baseUrl(): String = System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotEmpty() }
            ?: URL.format(Settings.property.appHostType.subDomain)
    }

    /**
     * value is the int that XrayRequest carries, and XrayMethod.of turns it back into a method
     * when the request is sent.
     */
    enum class Method(val value: Int) {
        GET(0),
        POST(1),
        PUT(2),
        DELETE(3)
    }

    interface IResponse<in T> {
        fun onSuccess(success: T)
        fun onFailure(failure: Failure)
    }

    /**
     * code is the HTTP status from the reply and defaults to 0. For example, a 404 whose body is
     * {"code":"E1"} gives errorCode E1 and, with no message, the built-in fallback errorMessage.
     */
    data class Failure(
        val code: Int = 0,
        private val serverCode: String = "",
        private val message: String = ""
    ) {
        val errorCode: String
            get() = serverCode

        val errorMessage: String
            get() = message.ifEmpty { "네트워크가 연결되어 있지 않거나 일시적인 오류가 발생하였습니다.\\n잠시 후 다시 시도해 주세요." }
    }

    private fun makeHeaders(): HashMap<String, String> {
        val property = Settings.property
        val result = hashMapOf(
            "x-app-id" to appId,
            "x-device-os" to property.osName,
            "x-device-os-version" to property.osVersionCode,
            "x-device-model" to property.deviceModel,
            "x-sdk-version-code" to property.sdkVersionCode,
            "x-sdk-version-name" to property.sdkVersionName,
            "x-sdk-unit-name" to property.sdkUnitName,
            "x-app-version-code" to property.appVersionCode,
            "x-app-version-name" to property.appVersionName,
            "x-app-package" to property.appPackageName,
            "x-app-market" to property.appMarketType.value,
            "x-block-service" to behaviorVerifier.sessionType.value,
            "Content-Type" to "application/json",
            "accept-version" to version
        )
        // Authorization is added only for a non-empty token. Caller headers go in last, so they
        // replace any default of the same name, the token included.
        behaviorVerifier.createAccessToken(tokenType).takeIf { it.isNotEmpty() }?.let { result["Authorization"] = it }
        headers?.let { result.putAll(it) }
        return result
    }

    fun execute() {
        // Null-valued params are dropped rather than sent, so {a to 1, b to null} sends only a. A
        // null params map sends no body. The path doubles as the request tag.
        val request = XrayRequest(
            requestTag = path,
            requestMethod = method.value,
            requestUrl = baseUrl() + path,
            requestHeaders = makeHeaders(),
            requestBody = params?.filterValues { it != null }?.let { HashMap<String, Any>(it.mapValues { entry -> entry.value!! }) }
        )
        XrayQueue.addToRequest(request) { response ->
            when (response) {
                is XrayResponse.Success -> onSuccess(response)
                is XrayResponse.Failure -> onFailure(response)
            }
        }
    }

    private fun onSuccess(success: XrayResponse.Success) {
        // Needs a no-argument constructor, which may be private because access is forced. A
        // missing constructor or a JSONException from mapper ends in the failure branch.
        val factory = runCatching {
            resultClass.getDeclaredConstructor().apply { isAccessible = true }.newInstance().apply { of(success.body) }
        }
        factory.onSuccess { callback.onSuccess(it) }
            .onFailure {
                Settings.pixel.error(it, SourceName)
                // A reply that arrived but could not be read still counts as a failure. It keeps
                // the HTTP status, for example 200, with an empty server code.
                callback.onFailure(Failure(code = success.code, message = it.message ?: "unknown error"))
            }
    }

    private fun onFailure(failure: XrayResponse.Failure) {
        // A body without code or message gives empty strings, so errorMessage shows its fallback
        // text.
        val behaviorFailure = Failure(
            code = failure.code,
            serverCode = failure.body?.toStringValue("code") ?: "",
            message = failure.body?.toStringValue("message") ?: ""
        )
        Settings.pixel.info(null, SourceName) { "onFailure { path: $path, code: ${failure.code}, reason: ${failure.reason} }" }
        // The verifier runs before the callback. Other statuses, such as 400 or 500, reach only
        // the callback.
        when (failure.code) {
            401 -> behaviorVerifier.actionUnauthorized()
            403 -> behaviorVerifier.actionForbidden()
            410 -> behaviorVerifier.actionServiceClosed()
            503, 504 -> behaviorVerifier.actionInspection()
        }
        callback.onFailure(behaviorFailure)
    }
}
