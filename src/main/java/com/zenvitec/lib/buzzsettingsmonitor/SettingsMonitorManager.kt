/*
 * Opens the given settings intents from an activity and then starts the monitor, so polling runs
 * while those screens are in front.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.content.Intent

class SettingsMonitorManager {
    private val TAG = "SettingsMonitorManager"

    fun openSettingsActivity(settingsMonitor: SettingsMonitor, activity: Activity, vararg intents: Intent) {
        activity.startActivities(intents)
        startSettingMonitor(settingsMonitor)
    }

    private fun startSettingMonitor(monitor: SettingsMonitor) {
        monitor.run()
    }
}
