package com.zenrovel.sdk.cashbutton

import android.content.Context
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailabilityLight
import com.zenrovel.sdk.cashbutton.builder.CashButtonBuilder
import com.zenrovel.sdk.cashbutton.builder.IButtonBuilderCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchButtonCallback
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements

/**
 * README's example: a host app's part. The Application inits the SDK with its app id, secret and market
 * (against the reward stand-in, property reward.url); an activity builds the cash button and launches it
 * floating over its screen (the SDK's preload signs a guest in); a tap on the button opens the dashboard.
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

    companion object {
        /** A finger down and up on the view, as a tap on the screen. */
        fun tap(view: View) {
            val time = SystemClock.uptimeMillis()
            view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 10f, 10f, 0))
            view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 10f, 10f, 0))
        }

        /** What a host activity does: build the cash button and launch it floating over the screen. */
        fun launch(reward: Reward, activity: AppCompatActivity): CashButtonLayout {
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
            val layout = reward.await { launched ?: failure?.let { throw AssertionError(it) } }
                ?: throw AssertionError("the cash button did not launch")
            // the button shows once the start-up requests answered
            reward.await { layout.findViewById<View>(R.id.avt_cp_base_overlay_cashButtonView)?.takeIf { it.visibility == View.VISIBLE } }
                ?: throw AssertionError("the cash button did not show")
            return layout
        }
    }

    @Test
    fun hostAppLaunchesTheButtonAndATapOpensTheDashboard() = Reward().use { reward ->
        // Application.onCreate
        ZenrovelSDK.initializer(RuntimeEnvironment.getApplication(), "demo-app", "demo-secret", "googleplay")

        // an activity of the host app
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val layout = launch(reward, activity)
        val button = layout.findViewById<View>(R.id.avt_cp_base_overlay_cashButtonView)
        assertNotNull(button)
        println("CashButtonExample: the floating cash button shows over ${activity.javaClass.simpleName}")

        tap(button)
        assertTrue("a tap opens the dashboard", reward.await { layout.isDashBoardShow().takeIf { it } } == true)
        println("CashButtonExample: a tap opened the signed-in guest's dashboard")
    }
}
