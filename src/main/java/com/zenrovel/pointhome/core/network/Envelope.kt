/*
 * Builds and sends one HTTP call with OkHttp and hands the outcome to an IEnvelopeCallback.
 * buildRequest assembles the URL from the server enum and functionUrl, then adds version, SDK, OS
 * and host-app headers plus the chosen authorization. enqueue runs the call asynchronously on one
 * client shared by all instances. A 2xx body goes to a new instance of the requested
 * EnvelopeSuccess subclass, which parses it in makeBody; any other outcome, including a request
 * that cannot be built, becomes an EnvelopeFailure.
 */
package com.zenrovel.pointhome.core.network

import com.zenrovel.pointhome.PointHomeSDK
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.partnerAppPackageName
import com.zenrovel.pointhome.core.utils.partnerAppVersionCode
import com.zenrovel.pointhome.core.utils.partnerAppVersionName
import com.zenrovel.pointhome.repository.PrefRepository
import okhttp3.Call
import okhttp3.Callback
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import okhttp3.Response
import org.json.JSONObject
import java.io.IOException
import java.util.Base64
import java.util.concurrent.TimeUnit

/**
 * One request to a PointHome server. GET sends the parameters as the query (a list as repeated
 * keys); POST and PUT send them as a JSON body. The base host of every server can be pointed at
 * this machine with the Java system property "pointhome.url" (e.g. http://127.0.0.1:8090/), which
 * then serves ACCOUNT, APPLICATION and CONTENT under /account, /application and /content.
 */
internal class Envelope(
    private val baseServerUrlValue: BaseServerUrlValue,
    private val methodType: MethodType,
    private val functionUrl: String,
    private val functionVersion: String,
    private val authorizationType: AuthorizationType?,
    private val parameter: Map<String, Any>? = null,
) {
    /**
     * The base URL of each server; HOST_PROPERTY, when set and non-empty, replaces all three.
     */
    enum class BaseServerUrlValue(private val defaultUrl: String) {
        ACCOUNT("https://account.pointhome.example"),
        APPLICATION("https://application.pointhome.example"),
        CONTENT("https://content.pointhome.example");

        /**
         * Read on every access, so changing the property affects later requests; trailing slashes
         * of the value are trimmed, so CONTENT becomes the value plus "/content".
         */
        val url: String
            get() = System.getProperty(HOST_PROPERTY)?.takeIf { it.isNotEmpty() }
                ?.let { it.trimEnd('/') + "/" + name.lowercase() }
                ?: defaultUrl
    }

    enum class MethodType { GET, POST, PUT }

    enum class AuthorizationType { BASIC, BEARER }

    companion object {
        const val HOST_PROPERTY = "pointhome.url"
        /**
         * One lazily built client shared by every Envelope.
         */
        private val client: OkHttpClient by lazy {
            OkHttpClient.Builder()
                .connectTimeout(10, TimeUnit.SECONDS)
                .readTimeout(15, TimeUnit.SECONDS)
                .build()
        }
    }

    private fun buildRequest(): Request {
        // toHttpUrl throws on a malformed URL, and enqueue turns that into a failure with status
        // 0.
        val urlBuilder = (baseServerUrlValue.url + functionUrl).toHttpUrl().newBuilder()
        val builder = Request.Builder()
        if (methodType == MethodType.GET) {
            // A list becomes repeated keys: tags = [a, b] gives tags=a&tags=b; every other value
            // goes through toString.
            parameter?.forEach { (key, value) ->
                if (value is Iterable<*>) value.forEach { urlBuilder.addQueryParameter(key, it.toString()) }
                else urlBuilder.addQueryParameter(key, value.toString())
            }
            builder.get()
        } else {
            // A null parameter map still sends a body, the empty object {}.
            val body = JSONObject(parameter ?: emptyMap<String, Any>()).toString()
                .toRequestBody("application/json; charset=utf-8".toMediaType())
            // POST and PUT both reach this branch, named by the enum.
            builder.method(methodType.name, body)
        }
        builder.url(urlBuilder.build())
        // functionVersion is sent as given in accept-version.
        builder.header("accept-version", functionVersion)
        builder.header("x-sdk-version", PointHomeSDK.versionName)
        builder.header("x-os-type", "android")
        // A lookup that throws stops the remaining x-app headers but not the request.
        runCatching {
            val context = PointHomeSDK.appContext
            builder.header("x-app-package", context.partnerAppPackageName())
            builder.header("x-app-version-name", context.partnerAppVersionName())
            builder.header("x-app-version-code", context.partnerAppVersionCode())
        }
        when (authorizationType) {
            AuthorizationType.BASIC -> {
                // BASIC sends appID and appSecret joined by a colon and Base64-encoded.
                val credential = "${PointHomeSDK.serviceData.appID}:${PointHomeSDK.serviceData.appSecret}"
                builder.header("Authorization", "Basic " + Base64.getEncoder().encodeToString(credential.toByteArray()))
            }
            // BEARER uses the stored login token as it is when the request is built.
            AuthorizationType.BEARER -> builder.header("Authorization", "Bearer " + PrefRepository.Account.loginToken)
            // No authorization type means no Authorization header.
            null -> Unit
        }
        return builder.build()
    }

    fun <T : EnvelopeSuccess> enqueue(responseClass: Class<T>, callback: IEnvelopeCallback<T>) {
        val request = try {
            buildRequest()
        } catch (e: Exception) {
            callback.onFailure(failure(0, e.message ?: "bad request", ""))
            return
        }
        LogTracer.d { "Envelope -> ${request.method} ${request.url}" }
        // Returns at once; the callback runs later on OkHttp's dispatcher thread.
        client.newCall(request).enqueue(object : Callback {
            override fun onFailure(call: Call, e: IOException) {
                callback.onFailure(failure(0, e.message ?: "network error", ""))
            }

            override fun onResponse(call: Call, response: Response) {
                val status = response.code
                // use closes the response once the body is read; a missing body counts as empty
                // text.
                val body = response.use { it.body?.string() ?: "" }
                if (status !in 200..299) {
                    // The message comes from the body's message field when the body is JSON with a
                    // non-empty one, otherwise from the HTTP reason phrase.
                    val message = runCatching { JSONObject(body).optString("message") }.getOrNull()
                        ?.takeIf { it.isNotEmpty() } ?: response.message
                    callback.onFailure(failure(status, message, body))
                    return
                }
                val success = try {
                    // Needs a no-argument constructor it can call; a failure there or an exception
                    // from makeBody both become a parse-error failure with the HTTP status.
                    responseClass.getDeclaredConstructor().newInstance().apply {
                        // An empty 2xx body, e.g. from a 204, is handed on as {}.
                        responseValue = body.ifEmpty { "{}" }
                        rawValue = "$status ${request.url} $body"
                        // makeBody runs after both fields are set, so it may read them.
                        makeBody(responseValue)
                    }
                } catch (e: Exception) {
                    callback.onFailure(failure(status, "response parse error: ${e.message}", body))
                    return
                }
                callback.onSuccess(success)
            }
        })
    }

    /**
     * responseValue keeps the body when it parses as a JSON object, otherwise it becomes a built
     * object; e.g. an HTML page at 502 becomes an object with status 502 and the reason phrase.
     */
    private fun failure(status: Int, message: String, body: String): EnvelopeFailure {
        val value = body.takeIf { text -> runCatching { JSONObject(text) }.isSuccess }
            ?: JSONObject().put("status", status).put("message", message).toString()
        // rawValue joins status, functionUrl, message and body for logs.
        return EnvelopeFailure(status, message, value, "$status $functionUrl $message $body")
    }
}
