/*
 * detect parses the reply, runs one check per kind of trace, and then calls the callback once on
 * the same thread with the reply's version and the JSON result. The file, driver and package
 * checks share check, which maps each name to a Boolean; system properties instead map each name
 * to its string value.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.content.Context
import android.content.pm.PackageManager
import org.json.JSONArray
import org.json.JSONObject
import java.io.File

/**
 * Looks for the traces of an emulator that the server's device settings list: files, QEMU
 * drivers, installed packages and system properties. The settings arrive as the device-info reply
 * ({"version": ..., "value": "<JSON with files, qemuDrivers, packageNames, systemProperties>"});
 * the result is one JSON object per kind, each trace mapped to what was found.
 */
internal object EmulatorDetector {
    fun detect(context: Context, rawValue: String, callback: (id: String, value: String) -> Unit) {
        // Malformed reply text throws JSONException out of detect, and the callback is then not
        // called.
        val reply = JSONObject(rawValue)
        // A missing or empty "value" becomes an empty object, so every kind yields an empty map.
        val settings = JSONObject(reply.optString("value", "{}").ifEmpty { "{}" })
        val result = JSONObject()
        result.put("detectFiles", check(settings.optJSONArray("files")) { File(it).exists() })
        // The driver list is read once and reused for every name; a read failure is swallowed
        // here.
        val drivers = runCatching { File("/proc/tty/drivers").readText() }.getOrDefault("")
        result.put("detectQemuDrivers", check(settings.optJSONArray("qemuDrivers")) { drivers.contains(it) })
        result.put("detectPackageNames", check(settings.optJSONArray("packageNames")) { installed(context, it) })
        val properties = JSONObject()
        settings.optJSONArray("systemProperties")?.let { names ->
            for (i in 0 until names.length()) names.optString(i).let { properties.put(it, systemProperty(it)) }
        }
        result.put("detectSystemProperties", properties)
        callback(reply.optString("version"), result.toString())
    }

    private fun check(names: JSONArray?, found: (String) -> Boolean): JSONObject {
        val out = JSONObject()
        // Example: names ["a","b"] where only a is found give {"a":true,"b":false}; a missing
        // array gives {}.
        if (names != null) for (i in 0 until names.length()) names.optString(i).let { out.put(it, found(it)) }
        return out
    }

    @Suppress("DEPRECATION")
    private fun installed(context: Context, packageName: String): Boolean = try {
        context.packageManager.getPackageInfo(packageName, 0)
        true
    } catch (e: PackageManager.NameNotFoundException) {
        false
    }

    private fun systemProperty(name: String): String = runCatching {
        // SystemProperties is a hidden platform class reached by reflection; any failure or
        // non-string result gives an empty value.
        Class.forName("android.os.SystemProperties").getMethod("get", String::class.java).invoke(null, name) as? String
    }.getOrNull().orEmpty()
}
