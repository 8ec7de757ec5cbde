/*
 * Builds one HTTP request for a block endpoint and hands its parsed result back to the caller. A
 * caller constructs the executor with an endpoint, a method, optional extra headers and body, and
 * a response class. It may then chain withTag, withWatcher and withIgnoreError before calling
 * execute. execute assembles the request from the shared Settings properties and the token
 * verifier, queues it on NetworkQueue, and routes the reply either into a new instance of the
 * response class or into a Failure. A registered watcher is told about 401, 403 and 503/504
 * replies and about each completion.
 */
package com.zenrovel.cashblock.data.behavior.basement

import android.content.Context
import com.zenrovel.cashblock.data.behavior.basement.network.NetworkQueue
import com.zenrovel.cashblock.data.behavior.basement.network.NetworkRequest
import com.zenrovel.cashblock.data.behavior.basement.network.NetworkResponse
import com.zenrovel.cashblock.data.model.basement.BlockTokenType
import com.zenrovel.cashblock.data.model.basement.BlockTokenVerifier
import com.zenrovel.cashblock.domain.property.BlockType
import com.zenrovel.cashblock.domain.support.extension.toStringValue
import org.json.JSONException
import org.json.JSONObject

/**
 * T must have a no-argument constructor, because responseSuccess creates each result with
 * responseClass.newInstance().
 */
internal class BehaviorExecutor<T : BehaviorFactory> constructor(
    private val context: Context,
    private val appId: String,
    private val blockType: BlockType,
    private val blockTokenType: BlockTokenType,
    private val blockTokenVerifier: BlockTokenVerifier,
    private val requestUrl: String,
    private val acceptVersion: String,
    private val method: Method,
    private val argsHeader: HashMap<String, String>? = null,
    private val argsBody: HashMap<String, Any>? = null,
    private val responseClass: Class<T>,
    private val responseCallback: IResponse<T>
) {
    companion object {
        private const val SourceName = "BehaviorExecutor"

        /**
         * The first slot takes the environment subdomain and the second takes requestUrl, which is
         * appended after a slash.
         */
        private const val URL = "https://%s.roulette.zenrovel.com/%s"

        @Suppress("unused")
        fun cancelToAllQueue(context: Context) {
            // Both cancel helpers go through the application context, while execute queues its
            // request with the context passed to the constructor.
            NetworkQueue.cancelToRequestAllQueue(context = context.applicationContext)
        }

        @Suppress("unused")
        fun cancelToQueue(context: Context, tag: String) {
            // The tag matches the value set by withTag, or SourceName when none was set.
            NetworkQueue.cancelToRequestQueue(context = context.applicationContext, tag = tag)
        }
    }

    /**
     * The post methods are called from responseFailure before the caller's onFailure.
     * onPostExecute comes last for every reply, and true there means only that the network call
     * succeeded, even if parsing then failed.
     */
    interface IWatcher {
        fun postUnauthorized(blockType: BlockType, failure: Failure)
        fun postForbidden(blockType: BlockType, failure: Failure)
        fun postInspection(blockType: BlockType, failure: Failure)
        fun onPostExecute(isSuccess: Boolean)
    }

    /**
     * Only value is sent, as the integer method field of NetworkRequest.
     */
    enum class Method(val value: Int) {
        NONE(-99),
        DEPRECATED_GET_OR_POST(-1),
        GET(0),
        POST(1),
        PUT(2),
        DELETE(3),
        HEAD(4),
        OPTIONS(5),
        TRACE(6),
        PATCH(7)
    }

    interface IResponse<in T : BehaviorFactory> {
        fun onSuccess(success: T)
        fun onFailure(failure: Failure)
    }

    /**
     * code is the HTTP status. A Failure built after a parse error keeps the default code 0, so
     * none of the status flags below is true for it.
     */
    data class Failure(
        val code: Int = 0,
        private val serverCode: String = "",
        private val message: String = "",
        private val body: JSONObject? = null
    ) {
        val isForbidden: Boolean
            get() = (code == 403)

        val isUnauthenticated: Boolean
            get() = (code == 401)

        /**
         * 503 and 504 both count as inspection, matching the postInspection branch in
         * responseFailure.
         */
        val isInspection: Boolean
            get() = (code == 503 || code == 504)

        val errorCode: String
            get() = serverCode

        /**
         * An empty message, including the default used when the server body had none, falls back
         * to a fixed user-facing text.
         */
        val errorMessage: String
            get() = if (message.isEmpty()) {
                "네트워크가 연결되어 있지 않거나 일시적인 오류가 발생하였습니다.\\n잠시 후 다시 시도해 주세요."
            } else {
                message
            }
    }

    private var behaviorTag: String = SourceName
    private var behaviorWatcher: IWatcher? = null

    /**
     * When true, the status-specific watcher calls are skipped and only logged, but onFailure and
     * onPostExecute still run.
     */
    private var ignoreError: Boolean = false

    /**
     * Call this before execute, because the tag is read when the request is built.
     */
    fun withTag(behaviorTag: String): BehaviorExecutor<T> {
        this.behaviorTag = behaviorTag
        return this
    }

    fun withWatcher(behaviorWatcher: IWatcher): BehaviorExecutor<T> {
        this.behaviorWatcher = behaviorWatcher
        return this
    }

    @Suppress("unused")
    fun withIgnoreError(ignore: Boolean): BehaviorExecutor<T> {
        ignoreError = ignore
        return this
    }

    /**
     * The headers are built again on every execute, so the access token comes from the verifier at
     * that moment.
     */
    private fun makeHeaders(): HashMap<String, String> {
        val headers = HashMap<String, String>()
        headers["x-app-id"] = appId
        headers["x-device-os"] = Settings.property.osName
        headers["x-device-os-version"] = Settings.property.osVersionCode
        headers["x-device-model"] = Settings.property.deviceModel
        // compareTo(false) gives 1 for true and 0 for false, so this header is "1" or "0".
        headers["x-device-developer"] = Settings.property.isDeveloperMode.compareTo(false).toString()
        headers["x-device-maintenance"] = Settings.property.isMaintenanceMode.compareTo(false).toString()
        headers["x-sdk-version-code"] = Settings.property.sdkVersionCode
        headers["x-sdk-version-name"] = Settings.property.sdkVersionName
        headers["x-sdk-unit-name"] = Settings.property.sdkUnitName
        headers["x-app-version-code"] = Settings.property.appVersionCode
        headers["x-app-version-name"] = Settings.property.appVersionName
        headers["x-app-package"] = Settings.property.appPackageName
        headers["Content-Type"] = "application/json"
        headers["accept-version"] = acceptVersion
        headers["Authorization"] = blockTokenVerifier.createAccessToken(blockTokenType)
        // Entries from argsHeader are copied last and replace any default with the same key,
        // including Authorization and Content-Type.
        argsHeader?.let {
            for ((key, value) in it) {
                headers[key] = value
            }
        }

        return headers
    }

    private fun makeNetworkRequest(): NetworkRequest {
        // DEV, QA and LIVE select the subdomains api-dev, api-test and api, each followed by
        // requestUrl as the path.
        val url = when (Settings.property.environmentType) {
            BehaviorEnvironmentType.DEV -> URL.format("api-dev", requestUrl)
            BehaviorEnvironmentType.QA -> URL.format("api-test", requestUrl)
            BehaviorEnvironmentType.LIVE -> URL.format("api", requestUrl)
        }
        // argsBody is passed as given and may be null.
        return NetworkRequest(
            tag = behaviorTag,
            method = method.value,
            url = url,
            headers = makeHeaders(),
            body = argsBody
        )
    }

    @Suppress("unused")
    @Throws(JSONException::class)
    fun execute() {
        // The callback runs once per reply. The response handler runs first, so the watcher's
        // onPostExecute comes after the caller's onSuccess or onFailure.
        NetworkQueue.addToRequest(
            context = context,
            request = this.makeNetworkRequest(),
            callback = { response: NetworkResponse ->
                when (response) {
                    is NetworkResponse.Success -> {
                        responseSuccess(success = response)
                        behaviorWatcher?.onPostExecute(true)
                    }
                    is NetworkResponse.Failure -> {
                        responseFailure(failure = response)
                        behaviorWatcher?.onPostExecute(false)
                    }
                }
            }
        )
    }

    private fun responseFailure(failure: NetworkResponse.Failure) {
        val code = failure.code
        // A missing body or missing keys leave serverCode and message empty, which makes
        // errorMessage use its fallback text.
        val serverCode = failure.body?.toStringValue(key = "code") ?: ""
        val message = failure.body?.toStringValue(key = "message") ?: ""
        val behaviorFailure = Failure(
            code = code,
            serverCode = serverCode,
            message = message,
            body = failure.body
        )
        if (ignoreError) {
            Settings.pixel.info(null, SourceName) { "parseError { code: ${failure.code}, ignoreError: true }" }
        } else {
            // These are separate checks on distinct codes, so at most one watcher method fires.
            // Other codes, such as 500, reach only onFailure.
            if (code == 401) {
                behaviorWatcher?.postUnauthorized(blockType, behaviorFailure)
            }
            if (code == 403) {
                behaviorWatcher?.postForbidden(blockType, behaviorFailure)
            }
            if (code == 503 || code == 504) {
                behaviorWatcher?.postInspection(blockType, behaviorFailure)
            }
        }
        // This runs for every failure, whether or not a watcher was told or errors are ignored.
        responseCallback.onFailure(behaviorFailure)
    }

    private fun responseSuccess(success: NetworkResponse.Success) {
        // The block also wraps onSuccess, so an exception thrown inside the caller's onSuccess is
        // caught as well and reported through onFailure after onSuccess has started.
        val result = runCatching {
            val factory = responseClass.newInstance()
            factory.of(success.body)
            responseCallback.onSuccess(factory)
        }
        // A parse failure gets code 0 and the exception's message, or "unknown error" when the
        // exception has none.
        if (result.isFailure) {
            responseCallback.onFailure(
                failure = Failure(
                    message = result.exceptionOrNull()?.message ?: "unknown error"
                )
            )
        }
    }
}
