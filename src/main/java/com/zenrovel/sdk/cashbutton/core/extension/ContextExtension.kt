/*
 * Collects Context helpers for toasts, dp conversion, device state checks, asset reading, and the
 * host app's name, version and manifest meta-data. Many helpers come in pairs: an extension plus a
 * plain function or getter with a @JvmName, so Kotlin and Java callers reach the same code.
 * Lookups that can fail return a fallback ("", null or true) instead of throwing. The exception is
 * verifyMetaValue, which throws when the value is absent.
 */
package com.zenrovel.sdk.cashbutton.core.extension

import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.os.PowerManager
import android.provider.Settings
import android.util.TypedValue
import android.widget.Toast
import androidx.annotation.StringRes

/** A toast; the callback runs once it has been shown. */
fun Context.showToast(message: String, duration: Int = Toast.LENGTH_SHORT, callback: () -> Unit = {}) {
    Toast.makeText(this, message, duration).show()
    // The callback waits a fixed time on the main looper: 3500 ms for LENGTH_LONG and 2000 ms for
    // any other duration. It is not tied to the toast's own display.
    Handler(Looper.getMainLooper()).postDelayed({ callback() }, if (duration == Toast.LENGTH_LONG) 3500L else 2000L)
}

/** A toast of a string resource. */
fun Context.showToast(@StringRes stringRes: Int, duration: Int = Toast.LENGTH_SHORT, callback: () -> Unit = {}) = showToast(getString(stringRes), duration, callback)

/** dp to pixels. */
val Number.toPX: Float
    /**
     * Uses the system display metrics, not this context's, so 16 at a density of 2.0 gives 32f.
     */
    @JvmName("pxOf") get() = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)

fun Number.getToPX(): Float = this.toPX

/** The developer option "Don't keep activities" is on. */
@JvmName("isAlwaysFinishActivitiesEnabledOf")
fun Context.isAlwaysFinishActivitiesEnabled(): Boolean =
    Settings.Global.getInt(this.contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0

/**
 * This getter and the plain function below both call the extension above. That extension reads
 * Settings.Global with 0 as the fallback, so an unset value means off.
 */
val Context.isAlwaysFinishActivitiesEnabled: Boolean
    @JvmName("alwaysFinishActivitiesOf") get() = this.isAlwaysFinishActivitiesEnabled()

@JvmName("alwaysFinishActivitiesEnabled")
fun isAlwaysFinishActivitiesEnabled(context: Context): Boolean = context.isAlwaysFinishActivitiesEnabled()

/**
 * Compares the result with PERMISSION_GRANTED, so a denied or unknown permission gives false.
 */
fun Context.isGrantedPermission(permission: String): Boolean =
    this.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED

/**
 * When no PowerManager can be had, the answer is true, so callers treat the app as already exempt.
 */
@JvmName("isIgnoringBatteyOptimizationsOf")
fun Context.isIgnoringBatteyOptimizations(): Boolean =
    (this.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isIgnoringBatteryOptimizations(this.packageName) ?: true

@JvmName("ignoringBatteryOptimizations")
fun isIgnoringBatteyOptimizations(context: Context): Boolean = context.isIgnoringBatteyOptimizations()

/**
 * Same fallback as above: a missing PowerManager counts as the screen being on.
 */
fun isScreenOn(context: Context): Boolean = (context.getSystemService(Context.POWER_SERVICE) as? PowerManager)?.isInteractive ?: true

/**
 * Reads the whole asset into memory and closes the reader afterwards. A missing asset throws
 * IOException to the caller.
 */
fun Context.assetText(fileName: String): String = this.assets.open(fileName).bufferedReader().use { it.readText() }

// region // the host app
fun Context.partnerAppName(): String = this.applicationInfo.loadLabel(this.packageManager).toString()

fun partnerAppPackageName(context: Context): String = context.packageName

@JvmName("partnerAppPackageNameOf")
fun Context.partnerAppPackageName(): String = this.packageName

@Suppress("DEPRECATION")
fun partnerAppVersionName(context: Context): String = try {
    // Any failure, or a null versionName, gives "".
    context.packageManager.getPackageInfo(context.packageName, 0).versionName ?: ""
} catch (e: Exception) {
    ""
}

@Suppress("DEPRECATION")
fun partnerAppVersionCode(context: Context): String = try {
    // Uses longVersionCode from API 28 (P) and the deprecated int versionCode below it. The code
    // is returned as text, such as "42", and any failure gives "".
    val info = context.packageManager.getPackageInfo(context.packageName, 0)
    (if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) info.longVersionCode else info.versionCode.toLong()).toString()
} catch (e: Exception) {
    ""
}

/** A value of the host's manifest meta-data, null when absent. */
fun metaValue(context: Context, key: String): String? = try {
    // metaData is null when the manifest has none. Non-string values go through toString, so an
    // integer 7 comes back as "7".
    context.packageManager.getApplicationInfo(context.packageName, PackageManager.GET_META_DATA).metaData?.get(key)?.toString()
} catch (e: Exception) {
    null
}

/** Hands a required meta-data value on; throws when the host's manifest lacks it. */
fun verifyMetaValue(context: Context, key: String, callback: (String) -> Unit) {
    val value = metaValue(context, key)
    // Null and empty both throw IllegalStateException, so the callback only ever receives a
    // non-empty value.
    if (value.isNullOrEmpty()) throw IllegalStateException("meta-data $key is missing in AndroidManifest.xml")
    callback(value)
}
// endregion
