/*
 * Asks ActivityManager for the running services and matches on this app's package name and the
 * given class name.
 */
package com.zenvitec.buzzad.benefit.core.utils

import android.app.ActivityManager
import android.content.Context

/** Questions to the platform about this app's own processes. */
object PlatformUtils {
    /** Whether a service of this class name runs in this app now. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun isServiceRunning(context: Context, serviceClassName: String): Boolean {
        val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
        // Int.MAX_VALUE asks for all running services, so no match is lost to the list limit.
        return manager.getRunningServices(Int.MAX_VALUE).any {
            it.service.packageName == context.packageName && it.service.className == serviceClassName
        }
    }
}
