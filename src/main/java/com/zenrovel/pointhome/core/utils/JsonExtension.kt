/*
 * JSON getters that treat a missing key and null alike, and a helper that packs a page result with
 * its callback name.
 */
package com.zenrovel.pointhome.core.utils

import org.json.JSONObject

// A missing key or JSON null gives the default.
internal fun JSONObject.toStringValue(key: String, default: String = ""): String =
    if (has(key) && !isNull(key)) optString(key, default) else default

/**
 * A present value of another type goes through optInt's coercion: "12" gives 12, and "x" gives the
 * default.
 */
internal fun JSONObject.toIntValue(key: String, default: Int = 0): Int =
    if (has(key) && !isNull(key)) optInt(key, default) else default

/**
 * optBoolean also accepts the strings "true" and "false" in any case.
 */
internal fun JSONObject.toBooleanValue(key: String, default: Boolean = false): Boolean =
    if (has(key) && !isNull(key)) optBoolean(key, default) else default

/**
 * Fills the object with the page callback's name and its result text (handed to the page as
 * written, e.g. '{"success": true}') and returns it.
 */
internal fun JSONObject.putResultAndCallback(result: String, callback: String): JSONObject =
    put("result", result).put("callback", callback)

/**
 * Gives Java callers a distinct name; it builds the same object as the extension.
 */
@JvmName("putResultAndCallbackTo")
internal fun putResultAndCallback(json: JSONObject, result: String, callback: String): JSONObject =
    json.putResultAndCallback(result, callback)
