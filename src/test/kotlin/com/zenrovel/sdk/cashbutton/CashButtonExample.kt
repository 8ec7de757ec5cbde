package com.zenrovel.sdk.cashbutton

import android.content.Context
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Configuration
import androidx.work.WorkManager
import com.zenrovel.sdk.cashbutton.builder.CashButtonBuilder
import com.zenrovel.sdk.cashbutton.builder.IButtonBuilderCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchButtonCallback
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import reward.server.RewardServer

/**
 * README's example: a host app's part. The Application inits the SDK with its app id, secret and market
 * (against the reward stand-in, property reward.url); an activity builds the cash button, launches it
 * floating over its screen, and a tap on the button opens the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CashButtonExample.PlayServicesInstalled::class])
class CashButtonExample {

    /** The device has Google Play services, which the SDK asks for before it shows the button. */
    @Implements(GoogleApiAvailabilityLight::class)
    class PlayServicesInstalled {
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
    }

    private fun <T> await(timeoutMs: Long = 10000, value: () -> T?): T? {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            value()?.let { return it }
            if (System.currentTimeMillis() > end) return null
            Thread.sleep(20)
        }
    }

    private fun tap(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
    }

    @Test
    fun hostAppLaunchesTheButtonAndATapOpensTheDashboard() {
        val reward = RewardServer.start(0)
        reward.addApp("demo-app", "demo-secret")
        System.setProperty("reward.url", reward.baseUrl())
        try {
            // Application.onCreate (the host runs WorkManager, which the SDK's services use)
            val app = RuntimeEnvironment.getApplication()
            WorkManager.initialize(app, Configuration.Builder().build())
            ZenrovelSDK.initializer(app, "demo-app", "demo-secret", "googleplay")

            // an activity of the host app
            val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
            var launched: CashButtonLayout? = null
            var failure: String? = null
            CashButtonBuilder.Builder().build(activity, object : IButtonBuilderCallback {
                override fun onBuildCompleted(builder: CashButtonBuilder) {
                    builder.launchButton(activity, launchCallback = object : ILaunchButtonCallback {
                        override fun onSuccess(layout: CashButtonLayout?) {
                            launched = layout
                        }

                        override fun onFailure(message: String) {
                            failure = message
                        }
                    })
                }
            })
            val layout = await { launched ?: failure?.let { throw AssertionError(it) } }
            assertNotNull("the button launches", layout)
            println("CashButtonExample: the floating cash button shows over ${activity.javaClass.simpleName}")

            // a tap on the floating button opens the dashboard
            val button = layout!!.findViewById<View>(R.id.avt_cp_base_overlay_cashButtonView)
            tap(button)
            assertEquals(true, await { layout.isDashBoardShow().takeIf { it } })
            println("CashButtonExample: a tap opened the dashboard")
        } finally {
            reward.stop()
            System.clearProperty("reward.url")
        }
    }
}
