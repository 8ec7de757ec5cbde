/*
 * Counts the activities that are between onActivityStarted and onActivityStopped, and reports an
 * app_resume event each time that count rises from zero, which is when the app comes back to the
 * foreground. Only the started and stopped callbacks do anything; the rest are empty.
 */
package com.zenvitec.buzzad.benefit.base.internal.bi_event

import android.app.Activity
import android.app.Application
import android.os.Bundle

class AppResumeBiEventCallbacks : Application.ActivityLifecycleCallbacks {
    /**
     * The count lives in this instance, so it only covers activities whose callbacks reach this
     * same object.
     */
    private var startedActivityCount = 0

    override fun onActivityCreated(activity: Activity, bundle: Bundle?) {}

    override fun onActivityStarted(activity: Activity) {
        // Example: the first activity starts while the count is 0, so the event is sent and the
        // count becomes 1. When moving between activities, the new one starts before the old one
        // stops, so the count goes 1, 2, 1 and no event is sent.
        if (startedActivityCount == 0) {
            GeneralEventTracker.trackEventTypeAppResumeNameAppOpen()
        }
        startedActivityCount++
    }

    override fun onActivityResumed(activity: Activity) {
    }

    override fun onActivityStopped(activity: Activity) {
        startedActivityCount--
    }

    override fun onActivityPaused(activity: Activity) {
    }

    override fun onActivityDestroyed(activity: Activity) {
    }

    override fun onActivitySaveInstanceState(activity: Activity, bundle: Bundle) {
    }
}
