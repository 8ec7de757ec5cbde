/*
 * Collects request parameters in insertion order under their wire names and turns them into a
 * plain map. A value can come from the device or package for a Key alone, from the caller for a
 * Key with a value, or from a UserProfile. Nulls are always dropped at build, and empty strings
 * too once compact() was called. Setting a key again replaces its value but keeps its first
 * position.
 */
package com.zenvitec.buzzad.benefit.core.network

import android.content.Context
import android.os.Build
import android.webkit.WebSettings
import com.zenvitec.buzzad.benefit.core.VersionContext
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import java.util.Locale
import java.util.TimeZone

/**
 * The query parameters of a request to the benefit server: device and SDK values by key, values
 * given by the caller, and the user's profile. compact() drops the empty ones.
 */
class ParamsBuilder(private val context: Context) {
    enum class Key(val key: String) {
        OsVersion("os_version"),
        UserAgent("user_agent"),
        AppId("app_id"),
        SdkVersion("sdk_version"),
        AppVersionCode("app_version_code"),
        AppVersionName("app_version_name"),
        Locale("locale"),
        TimeZone("timezone"),
        DeviceName("device_name"),
        Types("types"),
    }

    /**
     * LinkedHashMap keeps the order keys were first added; null values are stored here and
     * filtered in build.
     */
    private val params = LinkedHashMap<String, String?>()
    private var compact = false

    fun add(key: Key): ParamsBuilder = add(key, valueOf(key))

    fun add(key: Key, value: String?): ParamsBuilder = apply { params[key.key] = value }

    fun userProfile(userProfile: UserProfile): ParamsBuilder = apply {
        params["user_id"] = userProfile.userId
        params["ifa"] = userProfile.adId
        params["birth_year"] = userProfile.birthYear?.toString()
        params["gender"] = userProfile.gender?.toString()
        params["device_id"] = userProfile.userDeviceId?.toString()
    }

    fun compact(): ParamsBuilder = apply { compact = true }

    fun build(): Map<String, String> {
        val built = LinkedHashMap<String, String>()
        for ((key, value) in params) {
            // With compact, a value of "" is skipped as well as null; without it, "" is sent and
            // only null is skipped.
            if (value == null || (compact && value.isEmpty())) continue
            built[key] = value
        }
        return built
    }

    private fun valueOf(key: Key): String? = when (key) {
        Key.OsVersion -> Build.VERSION.SDK_INT.toString()
        // If WebSettings throws, the http.agent system property is used instead, and that may
        // itself be null.
        Key.UserAgent -> try {
            WebSettings.getDefaultUserAgent(context)
        } catch (e: RuntimeException) {
            System.getProperty("http.agent")
        }
        Key.SdkVersion -> VersionContext.SDK_VERSION_CODE.toString()
        Key.AppVersionCode -> packageInfo()?.versionCode?.toString()
        Key.AppVersionName -> packageInfo()?.versionName
        Key.Locale -> Locale.getDefault().toString()
        Key.TimeZone -> TimeZone.getDefault().id
        Key.DeviceName -> Build.MODEL
        // These have no device value, so add(key) alone stores null, which build drops; they only
        // reach the output through add(key, value).
        Key.AppId, Key.Types -> null
    }

    @Suppress("DEPRECATION")
    private fun packageInfo() = try {
        context.packageManager.getPackageInfo(context.packageName, 0)
    } catch (e: Exception) {
        null
    }
}
