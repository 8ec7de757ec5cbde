/*
 * Tracks whether the app's launcher activity is in the foreground and publishes each time it
 * resumes. As activity lifecycle callbacks, only the pause and resume events act; they compare the
 * activity's class with the class of the package's launch intent. isResumed and publishSubject
 * live on a singleton, so they are process-wide state.
 */
package com.zenvitec.buzzad.benefit.presentation.notification

import android.app.Activity
import android.app.Application
import android.os.Bundle

import com.zenvitec.lib.BuzzLog

import io.reactivex.subjects.PublishSubject

object LaunchActivityLifecycleObserver : Application.ActivityLifecycleCallbacks {
    const val TAG = "LaunchActivityLifecycleObserver"

    /**
     * As a PublishSubject, it delivers only resumes that happen after a subscriber subscribes;
     * earlier ones are not replayed.
     */
    val publishSubject: PublishSubject<Activity> = PublishSubject.create()
    var isResumed = false

    /**
     * When the package has no launch intent the launcher class name is null, so no activity
     * matches and the result is false.
     */
    private fun isLaunchActivity(activity: Activity): Boolean {
        val activityClassName = activity.componentName.className
        val packageName: String = activity.packageName
        val activityLaunchClassName: String? = activity.packageManager.getLaunchIntentForPackage(
            packageName
        )?.component?.className
        return if (activityClassName != activityLaunchClassName) {
            false
        } else {
            true
        }
    }

    override fun onActivityPaused(activity: Activity) {
        BuzzLog.d(TAG, "BuzzAdPush onActivityPaused. " + activity.componentName + " " + hashCode())
        // Pausing any other activity leaves the flag unchanged.
        if (isLaunchActivity(activity)) {
            isResumed = false
        }
    }

    override fun onActivityResumed(activity: Activity) {
        BuzzLog.d(
            TAG,
            "BuzzAdPush onActivityResumed. " + activity.componentName + " " + hashCode()
        )
        if (isLaunchActivity(activity)) {
            // The flag is set before the emit, so subscribers see isResumed as true.
            isResumed = true
            publishSubject.onNext(activity)
        }
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityDestroyed(activity: Activity) {}
}
