/*
 * Context extension helpers that read device and host-app facts for the SDK: network transport,
 * bundled asset text, the Android ID, manifest meta-data, and the host app's label, package name
 * and version. Each function wraps its platform lookup in try/catch and turns any Exception into a
 * fixed fallback, so callers get a value rather than an exception. The fallback differs per
 * function: true, null, an empty string or "NONE". Version-dependent lookups branch on
 * Build.VERSION.SDK_INT to pick the PackageManager overload that the running API level offers
 * without deprecation.
 */
package com.zenrovel.pointhome.core.utils

import android.annotation.SuppressLint
import android.content.Context
import android.content.pm.PackageManager
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Build
import android.provider.Settings
import java.nio.charset.Charset

// Falls back to "connected" when the network state can't be read.
internal fun Context.checkNetworkState(): Boolean {
    return try {
        val cm = getSystemService(ConnectivityManager::class.java)
        // A missing active network or missing capabilities counts as offline and returns false
        // before any transport is checked.
        val networkInfo = cm.activeNetwork ?: return false
        val networkCapabilities = cm.getNetworkCapabilities(networkInfo) ?: return false
        // Only cellular or Wi-Fi counts as connected, so a network whose only transport is
        // Ethernet yields false.
        return when {
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> true
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> true
            else -> false
        }
    } catch (e: Exception) {
        LogTracer.e { "Context.checkNetworkState -> Exception -> { e:${e.message} }" }
        true
    }
}

internal fun Context.assetText(fileName: String): String? {
    return try {
        val stream = this.assets.open(fileName)
        // The buffer is sized from available() and the bytes are decoded as UTF-8; a missing asset
        // makes open throw, which returns null.
        val buffer: ByteArray = ByteArray(stream.available())
        stream.read(buffer)
        stream.close()
        String(buffer, Charset.forName("UTF-8"))
    } catch (e: Exception) {
        LogTracer.e { "Context.assetText -> Exception -> { e:${e.message} }" }
        null
    }
}

@SuppressLint("HardwareIds")
internal fun Context.deviceAndroidID(): String {
    // Falls back to an empty string when the secure-settings lookup throws.
    return try {
        Settings.Secure.getString(contentResolver, Settings.Secure.ANDROID_ID)
    } catch (e: Exception) {
        LogTracer.e { "Context.deviceAndroidID -> Exception -> { e:${e.message} }" }
        ""
    }
}

// Returns null when the key is missing or its value is empty.
internal fun Context.metaDataValue(keyName: String): String? {
    return try {
        val appInfo = packageManager.getApplicationInfo(packageName, PackageManager.GET_META_DATA)
        // Any stored meta-data type is turned into text, so an integer value 5 comes back as "5";
        // a null metaData bundle throws here and ends in the catch as null.
        val value = appInfo.metaData.get(keyName)?.toString() ?: ""
        return if (value.isNotEmpty()) value else null
    } catch (e: java.lang.Exception) {
        null
    }
}

internal fun Context.partnerAppName(): String {
    return try {
        // API 33 and above use the ApplicationInfoFlags overload, and older versions use the
        // int-flag one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(
                    packageName, PackageManager.ApplicationInfoFlags.of(0)
                )
            ).toString()
        } else {
            @Suppress("DEPRECATION")
            packageManager.getApplicationLabel(
                packageManager.getApplicationInfo(packageName, 0)
            ).toString()
        }
    } catch (e: Exception) {
        "NONE"
    }
}

internal fun Context.partnerAppPackageName(): String {
    return try {
        // "NONE" is returned only if reading packageName throws.
        packageName
    } catch (e: Exception) {
        "NONE"
    }
}

internal fun Context.partnerAppVersionName(): String {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).versionName
        } else {
            @Suppress("DEPRECATION")
            packageManager.getPackageInfo(packageName, 0).versionName
        }
    } catch (e: Exception) {
        "NONE"
    }
}

internal fun Context.partnerAppVersionCode(): String {
    return try {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            // longVersionCode exists from API 28 (P); below that the int versionCode is read, so
            // versionCode 42 yields "42" on either path.
            packageManager.getPackageInfo(packageName, PackageManager.PackageInfoFlags.of(0)).longVersionCode.toString()
        } else {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.P) {
                packageManager.getPackageInfo(packageName, 0).longVersionCode.toString()
            } else {
                @Suppress("DEPRECATION")
                packageManager.getPackageInfo(packageName, 0).versionCode.toString()
            }
        }
    } catch (e: Exception) {
        "NONE"
    }
}
