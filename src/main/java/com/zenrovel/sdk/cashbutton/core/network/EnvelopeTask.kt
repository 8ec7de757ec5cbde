/*
 * Sends one HTTP request and turns its response into either a parsed success entity or an
 * EnvelopeFailure for a caller's callback. Construction checks the URL scheme and builds the final
 * URL, with GET and DELETE bodies encoded into the query string. execute stores the callback and
 * starts a RequestCoroutineTask: doInBackground opens the connection and reads the status, body
 * and headers into a TaskResult, then onPostExecute routes that result by status code. Each result
 * path also updates the SDK-wide inspecting status, and the 401, 403 and phone-verification paths
 * notify Flower after the callback.
 */
package com.zenrovel.sdk.cashbutton.core.network

import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.core.common.CoroutineTask
import com.zenrovel.sdk.cashbutton.core.entity.settings.InspectionSetting
import com.zenrovel.sdk.cashbutton.core.extension.toDateTimeValue
import com.zenrovel.sdk.cashbutton.core.extension.toIntValue
import com.zenrovel.sdk.cashbutton.core.extension.toStringValue
import com.zenrovel.sdk.cashbutton.core.extension.urlEncode
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.Envelope.FailureType
import com.zenrovel.sdk.cashbutton.core.network.Envelope.MethodType.DELETE
import com.zenrovel.sdk.cashbutton.core.network.Envelope.MethodType.GET
import com.zenrovel.sdk.cashbutton.core.network.Envelope.MethodType.POST
import com.zenrovel.sdk.cashbutton.core.network.Envelope.MethodType.PUT
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository

import java.io.BufferedReader
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.net.MalformedURLException
import java.net.SocketTimeoutException
import java.net.HttpURLConnection
import java.net.URL

import javax.net.ssl.HttpsURLConnection
import javax.net.ssl.SSLHandshakeException

import org.json.JSONObject

/**
 * responseClass is instantiated reflectively for every 2xx response, so T must have an accessible
 * no-argument constructor.
 */
internal class EnvelopeTask<T : EnvelopeSuccess>(
    private val reqType: Envelope.MethodType,
    private val reqUrl: String,
    private val reqHeader: HashMap<String, String>? = null,
    private val reqBody: Map<String, Any>? = null,
    private val responseClass: Class<T>,
) {
    /**
     * This is assigned only inside the accepted branch of the requestURL initializer. That branch
     * is the only one that finishes, so the value is always set once construction succeeds.
     */
    private val contentTypeValue: String
    /**
     * This stays null until execute runs, and onHandleFailure and onHandleResponse skip the call
     * while it is null.
     */
    private var envelopeCallback: IEnvelopeCallback<in T>? = null

    private val requestURL: URL = when (reqUrl.startsWith("https") || System.getProperty(Envelope.HOST_PROPERTY) != null) {
        true -> {
            contentTypeValue = "application/json; charset=utf-8"
            when (reqType) {
                POST, PUT -> URL(reqUrl)
                GET, DELETE -> {
                    // For GET and DELETE, reqBody becomes the query string. A null or empty body,
                    // or an encoding failure, gives "", so the URL is used unchanged rather than
                    // ending in a bare "?".
                    makeQueryBodyString().let { bodyQuery ->
                        if (bodyQuery.isNotEmpty()) {
                            URL("$reqUrl?$bodyQuery")
                        } else {
                            URL(reqUrl)
                        }
                    }
                }
            }
        }

        else -> throw Exception("support only https protocol")
    }

    // region // logging
    private fun logException(resCode: Int, resValue: String, exception: Exception) {
        // LogTracer.i receives a lambda, so the message is built there, and this try catches
        // failures while it is built, such as a throwing toString on a header or body value.
        try {
            LogTracer.i {
                "-->\n" +
                    "----------------------------------------------------------------------------------------------------\n" +
                    "EnvelopeTask -> onPostExecute -> Exception {\n" +
                    "\trequestUrl: ${reqType.value}#$reqUrl\n" +
                    "\t, requestHeader: ${reqHeader?.toString() ?: "null"}\n" +
                    "\t, requestBody: ${reqBody?.toString() ?: "null"}\n" +
                    "\t, responseCode: $resCode\n" +
                    "\t, responseBody: $resValue\n" +
                    "\t, exception: $exception\n" +
                    "}\n" +
                    "----------------------------------------------------------------------------------------------------"
            }
        } catch (e: Exception) {
            LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> $e" }
        }
    }

    private fun logFailure(resCode: Int, resValue: String) {
        try {
            LogTracer.i {
                "-->\n" +
                    "----------------------------------------------------------------------------------------------------\n" +
                    "EnvelopeTask -> onPostExecute -> Failure {\n" +
                    "\trequestUrl: ${reqType.value}#$reqUrl\n" +
                    "\t, requestHeader: ${reqHeader?.toString() ?: "null"}\n" +
                    "\t, requestBody: ${reqBody?.toString() ?: "null"}\n" +
                    "\t, responseCode: $resCode\n" +
                    "\t, responseBody: $resValue\n" +
                    "}\n" +
                    "----------------------------------------------------------------------------------------------------"
            }
        } catch (e: Exception) {
            LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> $e" }
        }
    }

    private fun logSuccess(resCode: Int, resValue: String) {
        try {
            LogTracer.i {
                "-->\n" +
                    "----------------------------------------------------------------------------------------------------\n" +
                    "EnvelopeTask -> onPostExecute -> Success {\n" +
                    "\trequestUrl: ${reqType.value}#$reqUrl\n" +
                    "\t, requestHeader: ${reqHeader?.toString() ?: "null"}\n" +
                    "\t, requestBody: ${reqBody?.toString() ?: "null"}\n" +
                    "\t, responseCode: $resCode\n" +
                    "\t, responseBody: $resValue\n" +
                    "}\n" +
                    "----------------------------------------------------------------------------------------------------"
            }
        } catch (e: Exception) {
            LogTracer.e { "EnvelopeTask -> onPostExecute -> log -> Exception -> $e" }
        }
    }
    // endregion

    // region // private
    private fun makeJSONBodyString(): String = reqBody?.let { body ->
        val jsonObject = JSONObject()
        // Entries are copied key by key into a JSONObject. A null reqBody yields "{}", so POST and
        // PUT always send at least an empty JSON object.
        body.forEach { (key, value) ->
            jsonObject.put(key, value)
        }
        jsonObject.toString()
    } ?: run {
        "{}"
    }

    /**
     * Builds key=value pairs joined by "&", each key and each value.toString() passed through
     * urlEncode. Two entries give urlEncode(k1)=urlEncode(v1)&urlEncode(k2)=urlEncode(v2). Any
     * exception while building discards the whole string and returns "".
     */
    private fun makeQueryBodyString(): String = reqBody?.let {
        try {
            val builder = StringBuilder()
            it.forEach { (key, value) ->
                if (builder.isNotEmpty()) {
                    builder.append("&")
                }
                builder.append(key.urlEncode())
                builder.append('=')
                builder.append(value.toString().urlEncode())
            }
            builder.toString()
        } catch (e: Exception) {
            ""
        }
    } ?: run {
        ""
    }

    /**
     * Any exception while configuring the connection or writing the body is logged and turned into
     * null. doInBackground then reports it as a connection failure with response code 0.
     */
    private fun makeURLConnection(): HttpURLConnection? = try {
        val connection = (requestURL.openConnection() as HttpURLConnection).apply {
            useCaches = false
            // Connect and read timeouts are each 30000 ms, which is 30 seconds.
            connectTimeout = 30000
            readTimeout = 30000
            requestMethod = reqType.value
        }
        // Caller headers are applied before the Content-type header is set, so a caller-supplied
        // "Content-type" is overwritten for every method.
        reqHeader?.let {
            it.forEach { (key, value) ->
                connection.setRequestProperty(key, value)
            }
        }
        when (reqType) {
            POST, PUT -> {
                // Every request property must be set before outputStream is opened, because
                // HttpURLConnection refuses request properties once it is connected.
                connection.setRequestProperty("Content-type", contentTypeValue)
                connection.doInput = true
                connection.doOutput = true
                // The writer is closed right after writing, which closes the request body stream
                // before doInBackground asks for responseCode.
                makeJSONBodyString().let { body ->
                    if (body.isNotEmpty()) {
                        OutputStreamWriter(connection.outputStream).apply {
                            write(body)
                            flush()
                            close()
                        }
                    }
                }
            }

            GET, DELETE -> {
                connection.setRequestProperty("Content-type", contentTypeValue)
                connection.doInput = true
            }
        }
        connection
    } catch (exception: Exception) {
        LogTracer.e { "makeURLConnection -> Exception : $exception" }
        null
    }
    // endregion

    // region // execute
    fun execute(envelopeCallback: IEnvelopeCallback<in T>? = null) {
        // The callback is stored before the task starts so that the result handlers can reach it.
        // If starting the task throws, the message is saved as a crash log and logged, and the
        // callback is never called.
        this.envelopeCallback = envelopeCallback
        try {
            RequestCoroutineTask().execute()
        } catch (e: Exception) {
            PrefRepository.Platform.setInnerCrashLog(e.message.toString())
            LogTracer.e { "EnvelopeTask -> execute -> executeOnExecutor { $e" }
        }
    }

    @Suppress("SameParameterValue")
    private fun Map<String, List<String>>?.headerValue(keyName: String): String? = this?.let {
        return this[keyName]?.let { valueList ->
            return valueList[0]
        }
    }
    // endregion

    // region // inner class Task
    inner class RequestCoroutineTask :
        CoroutineTask<Void?, RequestCoroutineTask.TaskResult>() {
        /**
         * The defaults are code 0, empty body, null headers and ERROR. A result built only for a
         * transport failure therefore keeps code 0 and is routed to processFailure by
         * onPostExecute.
         */
        inner class TaskResult {
            @Suppress("PrivatePropertyName")
            var responseCode: Int = 0

            @Suppress("PrivatePropertyName")
            var responseBody: String = ""

            @Suppress("PrivatePropertyName")
            var responseHeaders: Map<String, List<String>>? = null

            @Suppress("PrivatePropertyName")
            var failureType: FailureType = FailureType.ERROR

            @Suppress("PrivatePropertyName")
            var failureMessage: String? = null
        }

        // region // handle task
        override fun doInBackground(vararg params: Void?): TaskResult {
            // With no connection there is no status code, so this result carries responseCode 0.
            val connection = makeURLConnection() ?: return TaskResult().apply {
                failureType = FailureType.ERROR
                failureMessage = "envelope-failure:unknown: connection is null"
            }

            try {
                val responseCode = connection.responseCode
                // A 2xx response is read from inputStream and any other status from errorStream.
                // errorStream can be null, in which case the reader is null, the loop below never
                // runs and the body is "".
                val resultBufferedReader = when {
                    responseCode in 200..299 -> BufferedReader(InputStreamReader(connection.inputStream))
                    else -> connection.errorStream?.let { BufferedReader(InputStreamReader(it)) }
                }
                // readLine drops line terminators, so lines are joined with no separator: a body
                // "a\nb" is stored as "ab".
                val builder = StringBuffer()
                var responseBody: String?
                while (resultBufferedReader?.readLine().also { responseBody = it } != null) {
                    builder.append(responseBody)
                }
                resultBufferedReader?.close()

                // headerFields is read here, before the finally block disconnects the connection.
                return TaskResult().apply {
                    this.responseCode = responseCode
                    this.responseBody = builder.toString()
                    this.responseHeaders = connection.headerFields
                }
            } catch (e: SSLHandshakeException) {
                return TaskResult().apply {
                    failureType = FailureType.ERROR
                    failureMessage = "envelope-failure:ssl-handshake: ${e.message}"
                }
            } catch (e: MalformedURLException) {
                return TaskResult().apply {
                    failureType = FailureType.ERROR
                    failureMessage = "envelope-failure:malformed-url: ${e.message}"
                }
            } catch (e: SocketTimeoutException) {
                return TaskResult().apply {
                    failureType = FailureType.ERROR
                    failureMessage = "envelope-failure:socket-timeout: ${e.message}"
                }
            } catch (e: IOException) {
                return TaskResult().apply {
                    failureType = FailureType.ERROR
                    failureMessage = "envelope-failure:io: ${e.message}"
                }
            } catch (e: Exception) {
                return TaskResult().apply {
                    failureType = FailureType.ERROR
                    failureMessage = "envelope-failure:unknown: ${e.message}"
                }
            } finally {
                // Runs on every path, after the returned TaskResult has been built, so the
                // connection is released whether reading succeeded or threw.
                connection.disconnect()
            }
        }

        /**
         * Routing is by HTTP status only: 2xx goes to success, 401 to unauthenticated, 403 to
         * forbidden, and 503 or 504 to inspection. Everything else goes to processFailure,
         * including code 0 from transport failures.
         */
        override fun onPostExecute(result: TaskResult) {
            when (result.responseCode) {
                in 200..299 -> processSuccess(result)
                HttpsURLConnection.HTTP_UNAUTHORIZED -> processUnAuthenticated(result)
                HttpsURLConnection.HTTP_FORBIDDEN -> processForbidden(result)
                HttpsURLConnection.HTTP_UNAVAILABLE, 504 -> processInspection(result)
                else -> processFailure(result)
            }
        }
        // endregion

        // region // handle result
        private fun processSuccess(result: TaskResult) {
            // Every path except processInspection clears the shared inspecting status first, so
            // any non-503/504 response ends an inspection period.
            ZenrovelSDK.updateInspectingStatus(isInspecting = false, null)
            var newEntity = true
            // newInstance runs outside the try, so only failures of setProperty are turned into a
            // failure callback.
            val entity = responseClass.newInstance()
            try {
                // When the entity cannot absorb the body, the 2xx response is reported as an ERROR
                // failure with serverStatus set to that 2xx code and an empty serverCode.
                entity.setProperty(result.responseCode, result.responseBody)
            } catch (e: Exception) {
                newEntity = false
                logException(result.responseCode, result.responseBody, e)
            }
            when (newEntity) {
                true -> {
                    logSuccess(result.responseCode, result.responseBody)
                    onHandleResponse(entity)
                }

                false -> {
                    logFailure(result.responseCode, result.responseBody)
                    val responseFailure = EnvelopeFailure(
                        failureType = FailureType.ERROR,
                        serverStatus = result.responseCode,
                        serverCode = ""
                    )
                    onHandleFailure(responseFailure)
                }
            }
        }

        private fun processFailure(result: TaskResult) {
            // This handles every status not routed elsewhere, including code 0 from connection or
            // I/O failures, where the body is "" and the failure carries serverStatus 0.
            ZenrovelSDK.updateInspectingStatus(isInspecting = false, null)

            logFailure(result.responseCode, result.responseBody)
            when (result.responseBody.isNotEmpty()) {
                true -> {
                    try {
                        // A JSON error body supplies message, code and status. The status field
                        // falls back to the HTTP code when it is absent, so {"code":"x"} on a 400
                        // yields serverStatus 400 and serverCode "x".
                        val resultJson = JSONObject(result.responseBody)
                        val responseCodeValue = resultJson.toStringValue("code")
                        onHandleFailure(
                            EnvelopeFailure(
                                failureType = FailureType.ERROR,
                                serverMessage = resultJson.toStringValue("message"),
                                serverStatus = resultJson.toIntValue("status", result.responseCode),
                                serverCode = responseCodeValue
                            )
                        )
                        // The callback runs before the phone-verification flow is triggered, and
                        // only when the server code contains that marker text.
                        if (responseCodeValue?.contains("err_need_phone_verification") == true) {
                            Flower.needPhoneVerification()
                        }
                    } catch (e: Exception) {
                        // A body that is not a JSON object falls back to a bare failure carrying
                        // the HTTP code and an empty serverCode.
                        val responseFailure = EnvelopeFailure(
                            failureType = FailureType.ERROR,
                            serverStatus = result.responseCode,
                            serverCode = ""
                        )
                        onHandleFailure(responseFailure)
                    }
                }

                false -> {
                    val responseFailure = EnvelopeFailure(
                        failureType = FailureType.ERROR,
                        serverStatus = result.responseCode,
                        serverCode = ""
                    )
                    onHandleFailure(responseFailure)
                }
            }
        }

        private fun processInspection(result: TaskResult) {
            // A 503 or 504 marks the SDK as inspecting, with the start, end, message and link
            // parsed from the body when it is a JSON object.
            try {
                val resultJson = JSONObject(result.responseBody)
                val inspectionSetting = InspectionSetting(
                    startDateTime = resultJson.toDateTimeValue("startDateTime"),
                    endDateTime = resultJson.toDateTimeValue("endDateTime"),
                    message = resultJson.toStringValue("message"),
                    link = resultJson.toStringValue("link")
                )
                ZenrovelSDK.updateInspectingStatus(
                    isInspecting = true,
                    inspectionSetting = inspectionSetting
                )
            } catch (exception: Exception) {
                LogTracer.e { "EnvelopeTask -> onPostExecute -> processInspection -> Exception -> $exception" }
                // An unparseable body still turns inspection on, but with no setting attached.
                ZenrovelSDK.updateInspectingStatus(isInspecting = true, null)
            }

            // The caller always gets an INSPECTION failure after the status update, whether or not
            // the body parsed.
            logFailure(result.responseCode, result.responseBody)
            val failure = EnvelopeFailure(
                failureType = FailureType.INSPECTION,
                serverStatus = result.responseCode,
                serverCode = ""
            )
            onHandleFailure(failure)
        }

        private fun processUnAuthenticated(result: TaskResult) {
            ZenrovelSDK.updateInspectingStatus(isInspecting = false, null)

            logFailure(result.responseCode, result.responseBody)
            // The server message comes from the JSON body's "message" field and becomes "" when
            // the body is not JSON. serverCode is fixed so callers can recognise this case without
            // parsing the body.
            val failure = EnvelopeFailure(
                failureType = FailureType.UNAUTHENTICATED,
                serverMessage = parseJSONError(result.responseBody)?.toStringValue("message").orEmpty(),
                serverStatus = result.responseCode,
                serverCode = "envelope-failure:unauthenticated"
            )
            onHandleFailure(failure)
            // The global unauthorized flow starts only after the caller's callback has returned.
            Flower.unauthorized()
        }

        private fun processForbidden(result: TaskResult) {
            ZenrovelSDK.updateInspectingStatus(isInspecting = false, null)

            logFailure(result.responseCode, result.responseBody)
            val failure = EnvelopeFailure(
                failureType = FailureType.FORBIDDEN,
                serverMessage = parseJSONError(result.responseBody)?.toStringValue("message").orEmpty(),
                serverStatus = result.responseCode,
                serverCode = "envelope-failure:forbidden"
            )
            onHandleFailure(failure)
            // The global forbidden flow likewise follows the callback.
            Flower.forbidden()
        }

        /**
         * Returns null for an empty or non-JSON body, so callers chain with ?. and fall back to an
         * empty message.
         */
        private fun parseJSONError(responseBody: String): JSONObject? = try {
            JSONObject(responseBody)
        } catch (e: Exception) {
            LogTracer.e { "EnvelopeTask -> parseJSONError { exception: $e }" }
            null
        }
    }
    // endregion

    // region // process result
    private fun onHandleFailure(failure: EnvelopeFailure) {
        // Both handlers are the only places where the stored callback is invoked. Each run of the
        // task calls exactly one of them, except when execute fails to start the task.
        envelopeCallback?.onFailure(failure)
    }

    /**
     * The entity passed here has already absorbed the response code and body through setProperty.
     */
    private fun onHandleResponse(entity: T) {
        envelopeCallback?.onSuccess(entity)
    }
    // endregion
}
