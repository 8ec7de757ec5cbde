/*
 * Reads typed extras from an Activity's launching Intent, or from an Intent or Bundle directly,
 * and starts activities with a chosen or suppressed transition. Reads yield null when the intent
 * or its extras are absent. Launch helpers start the target, then override its transition, then
 * optionally finish.
 */
package com.zenrovel.cashblock.domain.support.extension

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import kotlin.Pair

//region Activity

inline fun <reified T : Parcelable> Activity.extraParcel(key: String): T? {
    return this.intent?.extras?.getParcelable(key)
}

fun Activity.extraString(key: String): String? {
    return this.intent?.extras?.getString(key)
}

fun Activity.extraInt(key: String): Int? {
    // If extras exist but lack the key, the primitive getters return their default (0, 0f, 0L,
    // false), not null.
    return this.intent?.extras?.getInt(key)
}

fun Activity.extraFloat(key: String): Float? {
    return this.intent?.extras?.getFloat(key)
}

fun Activity.extraLong(key: String): Long? {
    return this.intent?.extras?.getLong(key)
}

fun Activity.extraBoolean(key: String): Boolean? {
    return this.intent?.extras?.getBoolean(key)
}

/**
 * A null activity counts as not alive, as does one already finishing.
 */
fun Activity?.isAlive() = (this?.isFinishing ?: true).not()

fun Activity.launch(
    intent: Intent,
    transition: Pair<Int, Int>? = null,
    close: Boolean = false,
    options: Bundle? = null
) {
    startActivity(intent, options)
    // With no transition given, passing 0 for both animations disables the animation.
    transition?.also { (enterAnimation, exitAnimation) ->
        overridePendingTransition(enterAnimation, exitAnimation)
    } ?: run {
        overridePendingTransition(0, 0)
    }
    // Finishing only after startActivity ensures the new screen is launched before this one
    // closes.
    if (close) {
        finish()
    }
}

@Suppress("DEPRECATION")
fun Activity.launchFortResult(
    intent: Intent,
    requestCode: Int,
    transition: Pair<Int, Int>? = null,
    options: Bundle? = null
) {
    startActivityForResult(intent, requestCode, options)
    transition?.also { (enterAnimation, exitAnimation) ->
        overridePendingTransition(enterAnimation, exitAnimation)
    } ?: run {
        overridePendingTransition(0, 0)
    }
}

//endregion Activity

inline fun <reified T : Parcelable> Intent.extraParcel(key: String): T? {
    return this.extras?.getParcelable(key)
}

inline fun <reified T : Parcelable> Bundle.extraParcel(key: String): T? {
    return this.getParcelable(key)
}
