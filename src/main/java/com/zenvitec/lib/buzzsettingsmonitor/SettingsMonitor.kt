/*
 * Polls a setting in the background and, once it is on, brings a chosen activity back to the front
 * with a result flag and a request code. Subclasses say what "set" means through hasSet, and run()
 * starts the polling. The companion builds the intent for the overlay settings page and arranges
 * for polling to start when the calling activity pauses. Only a weak reference to the activity is
 * kept, so a monitor does not hold it alive while the user is in another app.
 */
package com.zenvitec.lib.buzzsettingsmonitor

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.provider.Settings
import com.zenvitec.lib.BuzzLog
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import java.lang.ref.WeakReference
import java.util.concurrent.TimeUnit

abstract class SettingsMonitor(
    activity: Activity,
    private val postActivityClass: Class<*>?,
    private val requestCode: Int
) {
    private val wrActivity: WeakReference<Activity> = WeakReference(activity)
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * A null postActivityClass reuses the activity's own launch intent. CLEAR_TOP with
     * REORDER_TO_FRONT brings an existing instance forward instead of stacking a new one. The two
     * extras let that activity tell that it came back from a settings page and which request it
     * answers.
     */
    private fun startActivity(activity: Activity) {
        val i: Intent
        i = if (postActivityClass != null) {
            Intent(activity, postActivityClass)
        } else {
            activity.intent
        }
        i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP or
                Intent.FLAG_ACTIVITY_REORDER_TO_FRONT
        i.putExtra(KEY_SETTINGS_RESULT, true)
        i.putExtra(KEY_SETTINGS_REQUEST_CODE, requestCode)
        activity.startActivity(i)
    }

    /**
     * Checks every 200 ms for at most 300 ticks, so the check stops after about 60 seconds even if
     * the setting is never granted.
     */
    fun run() {
        // Set on the main thread after the first success. takeWhile then ends the stream, so the
        // activity is started only once.
        var workFinished = false

        // Polls until the setting is granted, then brings the post activity back to front
        val disposable = Observable
            .interval(DEFAULT_TRY_PERIOD_MILLIS,
                DEFAULT_TRY_PERIOD_MILLIS,
                TimeUnit.MILLISECONDS)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .take(MAX_TRY_COUNT)
            .takeWhile { _ -> !workFinished }
            .flatMap { _ ->
                Observable.create<Boolean> { emitter ->
                    val activity = wrActivity.get()
                    // If the activity has been collected, or the setting is still off, the inner
                    // observable just completes and the next tick tries again.
                    if (activity != null) {
                        if (hasSet(activity)) {
                            workFinished = true

                            startActivity(activity)

                            emitter.onNext(workFinished)
                        }
                    }
                    emitter.onComplete()
                }
            }
            .subscribe({ }, { e -> BuzzLog.e(TAG, e) })

        compositeDisposable.add(disposable)
    }

    /**
     * Called on the main thread on every tick until it returns true.
     */
    abstract fun hasSet(activity: Activity): Boolean

    companion object {
        private const val TAG = "SettingsMonitor"

        const val KEY_SETTINGS_RESULT = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_RESULT"

        const val KEY_SETTINGS_REQUEST_CODE = "com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor.KEY_SETTINGS_REQUEST_CODE"

        private const val DEFAULT_TRY_PERIOD_MILLIS = 200L
        private const val MAX_TRY_COUNT = 300L

        /**
         * The overlay settings page of this app (the page that turns the Pop on). The activity that
         * opens it is watched: once it is paused, the overlay setting is polled, and when granted
         * that activity comes back with the result and this request code.
         */
        @JvmStatic
        fun monitorPopEnablePage(context: Context, requestCode: Int): Intent {
            // Callbacks are registered on the Application, so the first activity of any kind to
            // pause triggers them, normally the one that starts the returned intent.
            val application = context.applicationContext as Application
            application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
                override fun onActivityPaused(activity: Activity) {
                    // Unregistering first means each call starts at most one monitor, even though
                    // later activities also pause.
                    application.unregisterActivityLifecycleCallbacks(this)
                    OverlaySettingsMonitor(activity, activity.javaClass, requestCode).run()
                }

                override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
                override fun onActivityStarted(activity: Activity) {}
                override fun onActivityResumed(activity: Activity) {}
                override fun onActivityStopped(activity: Activity) {}
                override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
                override fun onActivityDestroyed(activity: Activity) {}
            })
            // Before M there is no overlay permission screen, so the app details page for this
            // package opens instead.
            val action = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) Settings.ACTION_MANAGE_OVERLAY_PERMISSION else Settings.ACTION_APPLICATION_DETAILS_SETTINGS
            return Intent(action, Uri.parse("package:" + context.packageName))
        }
    }
}
