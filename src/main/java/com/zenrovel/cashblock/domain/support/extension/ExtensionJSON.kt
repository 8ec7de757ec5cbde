/*
 * Reads typed values out of org.json objects without throwing, giving a default or null for
 * anything absent, and walks arrays of objects.
 */
package com.zenrovel.cashblock.domain.support.extension

import org.joda.time.DateTime
import org.json.JSONArray
import org.json.JSONObject

/**
 * Readers of reply JSON: a missing, null or mistyped key gives the default.
 */
fun JSONObject.toStringValue(key: String, default: String = ""): String =
    if (has(key) && !isNull(key)) optString(key, default) else default

fun JSONObject.toIntValue(key: String, default: Int = 0): Int =
    if (has(key) && !isNull(key)) optInt(key, default) else default

fun JSONObject.toLongValue(key: String, default: Long = 0L): Long =
    if (has(key) && !isNull(key)) optLong(key, default) else default

/**
 * Read as a double and then narrowed, so precision beyond Float is lost; for example, 0.1 becomes
 * 0.1f.
 */
fun JSONObject.toFloatValue(key: String, default: Float = 0f): Float =
    if (has(key) && !isNull(key)) optDouble(key, default.toDouble()).toFloat() else default

fun JSONObject.toBooleanValue(key: String, default: Boolean = false): Boolean =
    if (has(key) && !isNull(key)) optBoolean(key, default) else default

/**
 * Null when the key is absent or its value is not an object; the array reader below works the same
 * way.
 */
fun JSONObject.toJSONObjectValue(key: String): JSONObject? = optJSONObject(key)

fun JSONObject.toJSONArrayValue(key: String): JSONArray? = optJSONArray(key)

/**
 * An ISO-8601 date and time; null when the key is missing or does not parse.
 */
fun JSONObject.toDateTimeValue(key: String): DateTime? =
    toStringValue(key).takeIf { it.isNotEmpty() }?.let { runCatching { DateTime.parse(it) }.getOrNull() }

/**
 * Runs action for each object of the array, in order; other items are skipped.
 */
fun JSONArray.until(action: (JSONObject) -> Unit) {
    // Walks indexes 0 to length minus 1; an empty array runs action zero times.
    for (index in 0 until length()) {
        optJSONObject(index)?.let(action)
    }
}
