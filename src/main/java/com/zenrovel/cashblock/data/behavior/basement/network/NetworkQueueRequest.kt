/*
 * Adapts Volley's Request so a reply arrives as a NetworkQueueResponse with status, headers and
 * UTF-8 body text. Caller headers and body replace Volley's defaults only when non-null.
 * Cancelling clears the success listener under a lock, so a reply that arrives after cancel is
 * dropped rather than delivered.
 */
package com.zenrovel.cashblock.data.behavior.basement.network

import com.android.volley.AuthFailureError
import com.android.volley.NetworkResponse as VolleyNetworkResponse
import com.android.volley.Request
import com.android.volley.Response
import com.bumptech.glide.d_2
import java.io.UnsupportedEncodingException

internal class NetworkQueueRequest(
    val requestTag: String? = null,
    val requestMethod: Int,
    val requestUrl: String,
    val requestHeaders: Map<String, String>? = null,
    val requestBody: ByteArray? = null,
    val responseSuccessCallback: Response.Listener<NetworkQueueResponse>,
    val responseErrorCallback: Response.ErrorListener,
) : Request<NetworkQueueResponse>(
    requestMethod,
    requestUrl,
    responseErrorCallback,
) {

    /**
     * Guards responseCallback, because cancel and deliverResponse can run on different threads.
     */
    private val locker = Any()

    init {
        setTag(requestTag)
    }

    /**
     * Separate nullable copy of the success listener, so that cancel can drop it.
     */
    private var responseCallback: Response.Listener<NetworkQueueResponse>? = responseSuccessCallback

    override fun cancel() {
        super.cancel()
        synchronized(this.locker) {
            this.responseCallback = null
        }
    }

    override fun parseNetworkResponse(response: VolleyNetworkResponse): Response<NetworkQueueResponse> {
        // A safe cast: if Volley's header map is not a HashMap, headers become null instead of
        // throwing.
        val headers = (response.headers as? HashMap<String, String>)
        val body = try {
            String(response.data, Charsets.UTF_8)
        } catch (_: UnsupportedEncodingException) {
            ""
        }
        val responseBody = NetworkQueueResponse(
            responseCode = response.statusCode,
            responseHeaders = headers,
            responseBody = body
        )
        // The value from d_2.R0 is passed to Response.success as this response's cache entry.
        val cacheEntity = d_2.R0(response)
        return Response.success(responseBody, cacheEntity)
    }

    override fun deliverResponse(response: NetworkQueueResponse) {
        // The listener is read under the lock but invoked outside it, so a slow callback never
        // blocks a concurrent cancel.
        val callback = synchronized(this.locker) { this.responseCallback }
        callback?.onResponse(response)
    }

    @Throws(AuthFailureError::class)
    override fun getBody(): ByteArray? = this.requestBody ?: super.getBody()

    override fun getBodyContentType(): String = "application/json; charset=utf-8"

    @Throws(AuthFailureError::class)
    override fun getHeaders(): Map<String, String> = this.requestHeaders ?: super.getHeaders()
}
