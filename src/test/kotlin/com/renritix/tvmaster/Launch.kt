/*
 * Starts two local servers on ports the system picks and publishes their base URLs as system
 * properties for the app to read. It then prepares the Robolectric device so start-up finds an id,
 * the notification permission, exact alarms and the permission provider. Tests create one inside
 * use, so close stops both servers and clears the properties before the next test. await idles the
 * main looper until a condition yields a value, and from uses it to follow each started activity
 * in turn.
 */
package com.renritix.tvmaster

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.provider.Settings
import com.gun0912.tedpermission.provider.TedPermissionProvider
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowAlarmManager
import pointhome.server.PointHomeServer
import tvguide.server.GuideServer

/** The guide and PointHome server stand-ins on free ports with the app pointed at them, and the app's screens followed as it opens them. */
class Launch : AutoCloseable {
    val server: GuideServer = GuideServer.start(0)
    val pointHome: PointHomeServer = PointHomeServer.start(0)

    init {
        System.setProperty("tvguide.url", server.baseUrl())
        System.setProperty("pointhome.url", pointHome.baseUrl())
        // a device has an id; Robolectric's has none
        Settings.Secure.putString(RuntimeEnvironment.getApplication().contentResolver, Settings.Secure.ANDROID_ID, "robolectric-device")
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        ShadowAlarmManager.setCanScheduleExactAlarms(true)
        // the manifest's provider, which Android installs at start and Robolectric leaves to its caller
        Robolectric.setupContentProvider(TedPermissionProvider::class.java)
    }

    /** Starts [first], then each activity that the last one opens, until one opens none; returns that one. */
    fun from(first: Class<out Activity>, intent: Intent? = null): Activity {
        var activity: Activity = Robolectric.buildActivity(first, intent).setup().get()
        while (true) {
            // await gives null once its timeout passes with nothing started, which ends the chain
            // on the last activity built.
            val next = await { shadowOf(activity).nextStartedActivity } ?: return activity
            @Suppress("UNCHECKED_CAST")
            activity = Robolectric.buildActivity(Class.forName(next.component!!.className) as Class<Activity>, next).setup().get()
        }
    }

    /** Runs the main looper until [value] answers (background replies post to it), for [timeoutMs] at most. */
    fun <T> await(timeoutMs: Long = 5000, value: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            // Each pass runs what background threads have posted to the main looper since the last
            // pass, and the sleep gives them time to post more.
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            // The deadline is checked after value, so even a zero timeout gives one try.
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(20)
        }
    }

    override fun close() {
        server.stop()
        pointHome.stop()
        System.clearProperty("tvguide.url")
        System.clearProperty("pointhome.url")
    }
}
