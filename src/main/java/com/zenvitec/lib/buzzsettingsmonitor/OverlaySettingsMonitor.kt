/*
 * Supplies the overlay check for the polling monitor: hasSet reports whether the app may draw over
 * other apps, so polling ends once that permission is granted.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Context
import android.os.Build
import android.provider.Settings

class OverlaySettingsMonitor(
    activity: Activity,
    postActivityClass: Class<*>,
    requestCode: Int = 0
) : SettingsMonitor(activity, postActivityClass, requestCode) {
    override fun hasSet(activity: Activity): Boolean {
        return hasRuntimePermissionToDrawOverlay(activity)
    }

    private fun hasRuntimePermissionToDrawOverlay(context: Context): Boolean {
        // Below Android M the permission is granted at install, so there is nothing to poll and
        // the check passes at once.
        return if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            Settings.canDrawOverlays(context)
        } else true
    }
}
