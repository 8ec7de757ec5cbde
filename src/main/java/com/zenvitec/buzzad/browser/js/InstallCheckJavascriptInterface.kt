/*
 * Exposes methods to page JavaScript under the name "BuzzAd" so a web page can check whether an
 * app is installed, launch that app, or load a URL in the same WebView. The package queries and
 * startActivity use the WebView's context captured at construction. JavaScript calls arrive on a
 * WebView background thread, so openLink posts its load to the main looper instead of touching the
 * WebView directly.
 */
package com.zenvitec.buzzad.browser.js

import android.content.Context
import android.content.Intent
import android.content.pm.PackageInfo
import android.content.pm.PackageManager
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.webkit.JavascriptInterface
import android.webkit.WebView
import com.zenvitec.buzzad.browser.BuzzAdJavascriptInterface

class InstallCheckJavascriptInterface(webView: WebView) :
    BuzzAdJavascriptInterface(webView) {
    private val context: Context

    init {
        context = webView.context
    }

    override fun getInterfaceName(): String {
        return INTERFACE_NAME
    }

    @JavascriptInterface
    fun checkInstall(packageName: String?): Boolean {
        var packageInfo: PackageInfo? = null
        if (packageName != null) {
            try {
                val packageManager = context.packageManager
                // The PackageInfoFlags overload exists from API 33 (TIRAMISU); older releases use
                // the int form, where 0 requests no extra package data.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
                    packageInfo = packageManager.getPackageInfo(
                        packageName,
                        PackageManager.PackageInfoFlags.of(0)
                    )
                } else {
                    packageInfo = packageManager.getPackageInfo(packageName, 0)
                }
            } catch (e: PackageManager.NameNotFoundException) {
                // the package is not installed
            }
        }
        // True only when getPackageInfo returned; a null name or NameNotFoundException leaves
        // packageInfo null.
        return packageInfo != null
    }

    @JavascriptInterface
    fun launchPackage(packageName: String?): Boolean {
        var isSuccess = false
        try {
            val packageManager = context.packageManager
            // A null package name, or a package with no launch intent, makes a !! throw; the broad
            // catch turns that, or any startActivity failure, into a false result.
            val launchIntent = packageManager.getLaunchIntentForPackage(packageName!!)

            launchIntent!!.flags = Intent.FLAG_ACTIVITY_NEW_TASK
            context.startActivity(launchIntent)
            isSuccess = true
        } catch (e: Exception) {
        }
        return isSuccess
    }

    @JavascriptInterface
    fun openLink(url: String?) {
        if (url != null) {
            // WebView methods must run on the main thread, so the load is posted there.
            Handler(Looper.getMainLooper()).post { webView.loadUrl(url) }
        }
    }

    companion object {
        const val INTERFACE_NAME = "BuzzAd"
        const val TAG = "InstallCheckJavascriptInterface"
    }
}
