/*
 * Extension helpers on Context, plus two on WeakReference, that read device and host-app state
 * from system services, the package manager and settings, and wrap calls whose API differs by SDK
 * level. Several getters catch every exception and return an empty string or null instead, so
 * callers must treat those values as unknown. The three manifest meta-data readers all go through
 * metaDataBundle, which picks the package-manager overload for the running SDK. No function keeps
 * state between calls.
 */
package com.zenrovel.cashblock.domain.support.extension

import android.annotation.SuppressLint
import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.os.Bundle
import android.os.PowerManager
import android.provider.Settings
import androidx.core.content.ContextCompat
import java.lang.ref.WeakReference

val Context.batteryOptimizationIgnore: Boolean
    get() {
        val pm = getSystemService(Context.POWER_SERVICE) as PowerManager
        return pm.isIgnoringBatteryOptimizations(packageName)
    }

val Context.connectivityManager: ConnectivityManager
    get() = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

@get:SuppressLint("MissingPermission")
val Context.connectivityTypeName: String
    get() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // No active network, or no capabilities for it, gives an empty string.
        val network = cm.getNetworkCapabilities(cm.activeNetwork) ?: return ""
        return when {
            // Wi-Fi is tested first, so a network with both Wi-Fi and cellular transports returns
            // "wifi"; any other transport, such as Ethernet, returns an empty string.
            network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> ""
        }
    }

@get:SuppressLint("HardwareIds")
val Context.deviceAndroidID: String
    get() = Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)

@get:SuppressLint("MissingPermission")
val Context.deviceConnectivityTypeName: String
    get() {
        val cm = getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // Same rules as connectivityTypeName: missing capabilities or another transport give an
        // empty string, and Wi-Fi wins when both are present.
        val network = cm.getNetworkCapabilities(cm.activeNetwork) ?: return ""
        return when {
            network.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> "wifi"
            network.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> "mobile"
            else -> ""
        }
    }

/**
 * Any package-manager failure becomes an empty string.
 */
val Context.hostAppName: String
    get() = try {
        packageManager.getApplicationLabel(applicationInfo).toString()
    } catch (e: Exception) {
        ""
    }

val Context.hostAppVersionCode: String
    get() = try {
        if (packageManager != null && packageName != null) {
            val osVersion: Int = Build.VERSION.SDK_INT
            when {
                // API 33 and up need the PackageInfoFlags overload, API 28 to 32 read
                // longVersionCode, and below 28 only the int versionCode exists; a version code of
                // 1200 comes back as "1200" on each path.
                osVersion >= Build.VERSION_CODES.TIRAMISU -> {
                    packageManager
                        .getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0))
                        .longVersionCode
                        .toString()
                }

                osVersion < Build.VERSION_CODES.P -> {
                    @Suppress("DEPRECATION")
                    packageManager?.getPackageInfo(packageName, 0)?.versionCode.toString()
                }

                else -> {
                    @Suppress("DEPRECATION")
                    packageManager?.getPackageInfo(packageName, 0)?.longVersionCode.toString()
                }
            }
        } else {
            ""
        }
    } catch (e: Exception) {
        ""
    }

val Context.hostAppVersionName: String
    get() = try {
        val osVersion: Int = Build.VERSION.SDK_INT
        if (osVersion >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName
        } else {
            packageManager.getPackageInfo(packageName, PackageManager.GET_META_DATA).versionName
        }
    } catch (e: Exception) {
        ""
    }

val Context.hostPackageName: String
    get() = try {
        applicationInfo.packageName
    } catch (e: Exception) {
        ""
    }

fun Context.isAllowPermission(permissionName: String): Boolean {
    // True only for PERMISSION_GRANTED; a denied or undeclared permission gives false.
    return (ContextCompat.checkSelfPermission(this, permissionName) == PackageManager.PERMISSION_GRANTED)
}

fun Context.isAlwaysFinishActivitiesEnabled(): Boolean {
    // Reads the global developer setting that destroys activities once they leave the foreground;
    // an absent setting defaults to 0, which gives false.
    return (Settings.Global.getInt(contentResolver, Settings.Global.ALWAYS_FINISH_ACTIVITIES, 0) != 0)
}

/**
 * JvmName is needed because both isAvailable overloads erase to the same JVM signature. The block
 * runs only when the reference is non-null, its Activity has not been collected and isAlive()
 * returns true.
 */
@JvmName("isAvailableFromActivity")
fun WeakReference<Activity>?.isAvailable(block: (activity: Activity) -> Unit) {
    this?.get()?.let {
        if (it.isAlive()) {
            block(it)
        }
    }
}

@JvmName("isAvailableFromContext")
fun WeakReference<Context>?.isAvailable(block: (context: Context) -> Unit) {
    this?.get()?.let {
        block(it)
    }
}

fun Context.isScreenOn(): Boolean {
    val powerManager = getSystemService(Context.POWER_SERVICE) as PowerManager
    return powerManager.isInteractive
}

fun Context.metaBoolean(keyName: String): Boolean? {
    var result: Boolean? = null
    try {
        val data = metaDataBundle() ?: return null
        // Null when the key is absent; a present key is read with getBoolean, which returns false
        // for a value of another type.
        result = data.keySet().firstOrNull { it == keyName }?.run {
            data.getBoolean(keyName)
        }
    } catch (_: Exception) {
    }
    return result
}

fun Context.metaDataBundle(): Bundle? {
    var result: Bundle? = null
    try {
        val osVersion: Int = Build.VERSION.SDK_INT
        // API 33 and up take ApplicationInfoFlags built from GET_META_DATA as a long; older levels
        // use the int overload.
        val metaData = if (osVersion >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationInfo(
                packageName,
                PackageManager.ApplicationInfoFlags.of(PackageManager.GET_META_DATA.toLong())
            ).metaData
        } else {
            @Suppress("DEPRECATION")
            packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData
        }
        // metaData is null when the manifest declares no meta-data, and every failure is
        // swallowed, so null covers both cases.
        result = metaData
    } catch (_: PackageManager.NameNotFoundException) {
    } catch (_: Exception) {
    }
    return result
}

fun Context.metaInt(keyName: String): Int? {
    try {
        val data = metaDataBundle()
        if (data == null) return null

        // A present key is read with getInt, so a value of another type comes back as 0, not null.
        return data.keySet().firstOrNull { it == keyName }?.run {
            data.getInt(keyName)
        } ?: run {
            null
        }
    } catch (_: Exception) {
    }
    return null
}

fun Context.metaString(keyName: String): String? {
    try {
        val metaData = metaDataBundle() ?: return null
        // The "" default plus the emptiness check turn a missing key, a null value and an empty
        // string all into null.
        var result = metaData.getString(keyName, "")
        if (result.isNullOrEmpty()) {
            result = null
        }
        return result
    } catch (_: Exception) {
    }
    return null
}

fun Context.openBatteryOptimizationIgnoreSettings() {
    // The screen reports no result back, so callers must query batteryOptimizationIgnore again
    // afterwards.
    startActivity(Intent(Settings.ACTION_IGNORE_BATTERY_OPTIMIZATION_SETTINGS))
}

fun Context.registerReceiverCompat(receiver: BroadcastReceiver, intentFilter: IntentFilter) {
    runCatching {
        // API 33 and up require an explicit export flag, and RECEIVER_EXPORTED lets other apps
        // send to this receiver. runCatching swallows any failure, so the caller cannot tell
        // whether registration happened.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            this.registerReceiver(receiver, intentFilter, Context.RECEIVER_EXPORTED)
        } else {
            @Suppress("UnspecifiedRegisterReceiverFlag")
            this.registerReceiver(receiver, intentFilter)
        }
    }
}
