/*
 * Gathers conversion helpers: defaulting JSON readers used by the response classes in makeBody, an
 * array walker behind map, number and text formatting, hashing and encoding, a relative feed time,
 * and form input checks. The scalar JSON readers return their default for a missing or null key
 * instead of throwing. Several helpers also have a get-prefixed or @JvmName form so Java callers
 * can reach them.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.text.Html
import android.text.Spanned
import android.util.Base64
import org.joda.time.DateTime
import org.joda.time.Minutes
import org.json.JSONArray
import org.json.JSONObject
import java.net.URLEncoder
import java.security.MessageDigest
import java.text.DecimalFormat

// region // JSON: a missing or mistyped key gives the default
fun JSONObject.toStringValue(key: String, default: String = ""): String =
    if (this.has(key) && !this.isNull(key)) this.optString(key, default) else default

/**
 * optInt also parses numeric text, so "12" gives 12, while text like "abc" gives the default. A
 * double such as 3.9 is cut to 3.
 */
fun JSONObject.toIntValue(key: String, default: Int = 0): Int =
    if (this.has(key) && !this.isNull(key)) this.optInt(key, default) else default

fun JSONObject.toLongValue(key: String, default: Long = 0L): Long =
    if (this.has(key) && !this.isNull(key)) this.optLong(key, default) else default

/**
 * The value is read as a double and narrowed, so large or precise values lose digits the way
 * floats do.
 */
fun JSONObject.toFloatValue(key: String, default: Float = 0f): Float =
    if (this.has(key) && !this.isNull(key)) this.optDouble(key, default.toDouble()).toFloat() else default

fun JSONObject.toBooleanValue(key: String, default: Boolean = false): Boolean =
    if (this.has(key) && !this.isNull(key)) this.optBoolean(key, default) else default

/**
 * Both readers return null when the key is missing or holds another type, so callers pair them
 * with ?: as the response classes do.
 */
fun JSONObject.toJSONObjectValue(key: String): JSONObject? = this.optJSONObject(key)

fun JSONObject.toJSONArrayValue(key: String): JSONArray? = this.optJSONArray(key)

/** An ISO date-time; null (or the default) when missing or unreadable. */
fun JSONObject.toDateTimeValue(key: String, default: DateTime? = null): DateTime? = try {
    // An empty or missing string skips parsing and gives the default. Unreadable text throws
    // inside DateTime.parse, and the catch returns the default.
    this.toStringValue(key).takeIf { it.isNotEmpty() }?.let { DateTime.parse(it) } ?: default
} catch (e: Exception) {
    default
}

/** Runs the block on each object of the array, in order. */
fun JSONArray.until(block: (JSONObject) -> Unit) {
    for (i in 0 until this.length()) {
        // Entries that are not objects give null from optJSONObject and are skipped.
        this.optJSONObject(i)?.let(block)
    }
}

/**
 * Because until skips non-objects, the result can be shorter than the array. An empty array gives
 * an empty list.
 */
fun <T> JSONArray.map(transform: (JSONObject) -> T): List<T> {
    val list = ArrayList<T>()
    this.until { list.add(transform(it)) }
    return list
}
// endregion

// region // numbers
/** 1234567 -> "1,234,567". */
val Int.toLocale: String
    /**
     * The grouping sign comes from the default locale, and a negative number keeps its sign, so
     * -1500 gives "-1,500".
     */
    @JvmName("localeOf") get() = DecimalFormat("#,###").format(this)

val Long.toLocale: String
    @JvmName("localeOf") get() = DecimalFormat("#,###").format(this)

fun Int.getToLocale(): String = this.toLocale

fun Long.getToLocale(): String = this.toLocale
// endregion

// region // text
val String.toHtml: Spanned
    /**
     * FROM_HTML_MODE_LEGACY needs API 24 or higher.
     */
    @JvmName("htmlOf") get() = Html.fromHtml(this, Html.FROM_HTML_MODE_LEGACY)

fun String.getToHtml(): Spanned = this.toHtml

@JvmName("htmlOfText")
fun getToHtml(text: String): Spanned = text.toHtml

/**
 * Uses form encoding, so a space becomes "+" rather than "%20".
 */
fun String.urlEncode(): String = URLEncoder.encode(this, "UTF-8")

val String.toBase64: String
    /**
     * Encodes the string's bytes in the platform default charset, without line breaks.
     */
    @JvmName("base64Of") get() = Base64.encodeToString(this.toByteArray(), Base64.NO_WRAP)

val String.toSHA512: String
    /**
     * Gives 128 lowercase hex characters, two per digest byte.
     */
    @JvmName("sha512Of") get() = MessageDigest.getInstance("SHA-512").digest(this.toByteArray()).joinToString("") { "%02x".format(it) }

/** "01012345678" -> "010-1234-5678". */
fun String.makePhoneNumberFormat(): String {
    val digits = this.filter { it.isDigit() }
    return when (digits.length) {
        // 11 digits split 3-4-4 and 10 digits split 3-3-4, so "0212345678" gives "021-234-5678".
        // Other lengths return the input unchanged, separators and all.
        11 -> "${digits.substring(0, 3)}-${digits.substring(3, 7)}-${digits.substring(7)}"
        10 -> "${digits.substring(0, 3)}-${digits.substring(3, 6)}-${digits.substring(6)}"
        else -> this
    }
}

@JvmName("phoneNumberFormatOf")
fun makePhoneNumberFormat(phoneNumber: String): String = phoneNumber.makePhoneNumberFormat()

/** "방금 전", "n분 전", "n시간 전", "n일 전", then the date. */
fun DateTime.toFeedTime(): String {
    // Minutes are counted from this time to now, so a future time gives negative minutes and shows
    // as "방금 전".
    val minutes = Minutes.minutesBetween(this, DateTime()).minutes
    return when {
        minutes < 1 -> "방금 전"
        minutes < 60 -> "${minutes}분 전"
        // Whole hours come from integer division: 90 minutes gives "1시간 전", and 1439 gives "23시간
        // 전".
        minutes < 60 * 24 -> "${minutes / 60}시간 전"
        // From 1440 to 10079 minutes the text shows whole days, so 2880 gives "2일 전". A week or
        // more falls through to the date.
        minutes < 60 * 24 * 7 -> "${minutes / (60 * 24)}일 전"
        else -> this.toString("yyyy.MM.dd")
    }
}
// endregion

// region // input checks
val String.verifyNickname: Boolean
    /**
     * Accepts 2 to 10 characters of Hangul syllables, Latin letters or digits; spaces and symbols
     * fail.
     */
    @JvmName("isNickname") get() = Regex("^[가-힣a-zA-Z0-9]{2,10}$").matches(this)

fun String.getVerifyNickname(): Boolean = this.verifyNickname

val String.verifyEmail: Boolean
    /**
     * Uses the platform's EMAIL_ADDRESS pattern, which must match the whole string.
     */
    @JvmName("isEmail") get() = android.util.Patterns.EMAIL_ADDRESS.matcher(this).matches()

fun String.getVerifyEmail(): Boolean = this.verifyEmail

/** An invite code: 6 to 10 letters or digits. */
val String.verifyInviteCode: Boolean
    @JvmName("isInviteCode") get() = Regex("^[a-zA-Z0-9]{6,10}$").matches(this)

/** A Korean mobile number: 010 and 7 or 8 digits. */
fun String.getVerifyPhoneNumber(): Boolean = Regex("^01[016789]\\d{7,8}$").matches(this.filter { it.isDigit() })

/** A colour "#RRGGBB" or "#AARRGGBB"; anything else gives black. */
fun String.getVerifyHexColor(): String = if (Regex("^#([0-9a-fA-F]{6}|[0-9a-fA-F]{8})$").matches(this)) this else "#000000"

/** A birth date yyyyMMdd that exists and is not in the future. */
fun String.getVerifyBirthDay(): Boolean = try {
    // The length check runs first. A date that does not exist, such as month 13, throws in
    // parseDateTime and gives false through the catch. Today's date passes.
    this.length == 8 && !org.joda.time.format.DateTimeFormat.forPattern("yyyyMMdd").parseDateTime(this).isAfterNow
} catch (e: Exception) {
    false
}
// endregion
