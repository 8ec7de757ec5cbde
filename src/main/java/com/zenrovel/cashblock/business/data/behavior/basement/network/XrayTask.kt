/*
 * Runs one HTTP exchange off the main thread. execute() hands send() to a shared cached pool and
 * turns any thrown exception into a Failure with code 0 and the exception text as reason. The
 * result is always posted to the main thread. send() builds the URL, writes the headers and any
 * body, reads the status and body, and disconnects in every case.
 */
package com.zenrovel.cashblock.business.data.behavior.basement.network

import android.net.Uri
import android.os.Handler
import android.os.Looper
import org.json.JSONObject
import java.net.HttpURLConnection
import java.net.URL
import java.util.concurrent.Executors

/**
 * Sends one XrayRequest on a worker thread and answers on the main thread: a 2xx status gives
 * Success with the body, anything else Failure with the body read as JSON when it is JSON. A GET
 * puts requestBody into the query; other methods send it as a JSON body.
 */
internal class XrayTask(
    private val request: XrayRequest,
    private val response: (XrayResponse) -> Unit
) {
    companion object {
        private val executor = Executors.newCachedThreadPool()
        private val mainHandler = Handler(Looper.getMainLooper())
        /**
         * Milliseconds, applied to connect and read separately, so one call can wait about 30 s in
         * total.
         */
        private const val TIMEOUT = 15_000
    }

    fun execute() {
        executor.execute {
            val result = runCatching { send() }.getOrElse { XrayResponse.Failure(0, reason = it.toString()) }
            mainHandler.post { response.invoke(result) }
        }
    }

    private fun send(): XrayResponse {
        val method = XrayMethod.of(request.requestMethod)
        val body = request.requestBody
        // For example, a GET with {appID=a, bannerID=b} gets ?appID=a&bannerID=b appended, with
        // each value passed through toString and any existing query kept.
        val url = if (method == XrayMethod.GET && !body.isNullOrEmpty()) {
            Uri.parse(request.requestUrl).buildUpon().apply {
                body.forEach { (key, value) -> appendQueryParameter(key, value.toString()) }
            }.build().toString()
        } else {
            request.requestUrl
        }
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            connection.requestMethod = method.value
            connection.connectTimeout = TIMEOUT
            connection.readTimeout = TIMEOUT
            request.requestHeaders?.forEach { (key, value) -> connection.setRequestProperty(key, value) }
            // A DELETE's requestBody is neither written nor added to the query. A null body on any
            // other method sends {}.
            if (method != XrayMethod.GET && method != XrayMethod.DELETE) {
                connection.doOutput = true
                connection.outputStream.use { it.write(JSONObject(body ?: emptyMap<String, Any>()).toString().toByteArray()) }
            }
            val code = connection.responseCode
            val stream = if (code in 200..299) connection.inputStream else connection.errorStream
            // Either stream can be null, and the text is then empty.
            val text = stream?.bufferedReader()?.use { it.readText() } ?: ""
            val headers = HashMap<String, String>()
            // The null key holds the status line and is skipped. Repeated headers are joined with
            // commas.
            connection.headerFields.forEach { (key, values) -> if (key != null) headers[key] = values.joinToString(",") }
            return if (code in 200..299) {
                XrayResponse.Success(code, headers, text)
            } else {
                // A non-JSON error body, such as an HTML page, gives a null body.
                XrayResponse.Failure(code, headers, connection.responseMessage, runCatching { JSONObject(text) }.getOrNull())
            }
        } finally {
            connection.disconnect()
        }
    }
}
