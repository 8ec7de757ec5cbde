/*
 * Debug helper that reads PointHomeSDK's stored credentials, flags and version info, and can
 * replace the start page. The constructor checks the caller's package name and throws
 * SecurityException unless it contains the allowed prefix, so no accessor can be reached on an
 * instance that failed the check.
 */
package com.zenrovel.pointhome

import android.content.Context
import android.util.Log

import com.zenrovel.pointhome.core.network.Settings
import com.zenrovel.pointhome.core.utils.LogTracer
import com.zenrovel.pointhome.core.utils.deviceAndroidID

class SDKTestHarness(val context: Context) {
    private val TAG = "MyRestrictedClass"
    private val ALLOWED_PACKAGE = "com.zenrovel"

    init {
        // Only allow instantiation from an allowed package
        if (!isAllowedPackage(context)) {
            throw SecurityException("Unauthorized attempt to create MyRestrictedClass")
        }

        Log.i(TAG, "MyRestrictedClass instantiated successfully.")
    }

    private fun isAllowedPackage(context: Context): Boolean {
        val packageName = context.packageName
        // A substring test, so a package such as com.zenrovel.demo passes, while com.other.app
        // makes init throw.
        return packageName.contains(ALLOWED_PACKAGE)
    }

    fun getAppID(): String {
        return PointHomeSDK.serviceData.appID
    }

    fun getAppSecret(): String {
        return PointHomeSDK.serviceData.appSecret
    }

    /**
     * Reads the lateinit appContext, so calling this before PointHomeSDK.initializer throws. The
     * Android ID is read fresh here rather than through the cached androidID.
     */
    fun getSDKInfo(): String = PointHomeSDK.run {
        """
                    AppID : ${serviceData.appID} 
                    AppSecret : ${serviceData.appSecret}
                    SetUseDebug : $logTraceValue
                    VersionCode : ${versionCode}
                    VersionName : ${versionName}
                    EnvironmentType : ${Settings.property.environmentType}
                    ValueAndroidID : ${appContext.deviceAndroidID()}
                    """.trimIndent()
    }

    fun getSDKVersion(): String {
        return PointHomeSDK.versionName
    }

    fun localHostChange(url: String){
        LogTracer.e(message = { "SDKTestHarness::localHostChange() $url " })
        // Overwrites startPage in the shared serviceData, so every later reader of
        // PointHomeSDK.serviceData sees the new URL.
        PointHomeSDK.serviceData.run { startPage = url }
    }

}
