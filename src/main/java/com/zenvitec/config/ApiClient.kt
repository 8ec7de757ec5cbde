/*
 * Sends blocking GET requests and parses the JSON reply into the requested class.
 */
package com.zenvitec.config

import com.google.gson.Gson
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.IOException

/**
 * The config service's HTTP client: a base path, headers sent with every request, and JSON
 * replies read with Gson.
 */
class ApiClient {
    var basePath: String = ""

    private val defaultHeaders = linkedMapOf<String, String>()
    private val httpClient = OkHttpClient()
    private val gson = Gson()

    fun addDefaultHeader(key: String, value: String): ApiClient = apply { defaultHeaders[key] = value }

    fun <T> get(path: String, query: Map<String, String?>, type: Class<T>): T {
        val url = (basePath.trimEnd('/') + path).toHttpUrl().newBuilder().apply {
            // Null values are left out of the query.
            query.forEach { (key, value) -> if (value != null) addQueryParameter(key, value) }
        }.build()
        val request = Request.Builder().url(url).apply {
            defaultHeaders.forEach { (key, value) -> header(key, value) }
        }.build()
        // execute() blocks the calling thread; use closes the response even when parsing throws,
        // and a non-success code throws IOException.
        httpClient.newCall(request).execute().use { response ->
            if (!response.isSuccessful) throw IOException("HTTP ${response.code} from $url")
            return gson.fromJson(response.body!!.charStream(), type)
        }
    }
}
