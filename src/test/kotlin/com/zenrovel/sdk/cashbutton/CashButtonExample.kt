/*
 * Runs a host app's flow under Robolectric. The SDK is initialized first. launch() builds the cash
 * button, floats it and waits until it is fully visible. tap() then sends a touch through the
 * window, and the test waits for the dashboard. A shadow reports Google Play services as present.
 * seen() defines visible as shown, with alpha above zero, sized and unclipped, and both waits poll
 * Reward.await until that holds.
 */
package com.zenrovel.sdk.cashbutton

import android.content.Context
import android.graphics.Rect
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
 * floating over its screen, which signs a guest in; a finger's tap on the button opens the dashboard.
 */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CashButtonExample.PlayServicesInstalled::class])
class CashButtonExample {

    /** The device has Google Play services, which the SDK asks for before it shows the button. */
    @Implements(GoogleApiAvailabilityLight::class)
    class PlayServicesInstalled {
        /**
         * Answers SUCCESS for any context and minimum version, so the availability check always
         * passes.
         */
        @Implementation
        fun isGooglePlayServicesAvailable(context: Context, minApkVersion: Int): Int = ConnectionResult.SUCCESS
    }

    companion object {
        /** A finger down and up on the middle of the view, through its window as the screen delivers it. */
        fun tap(view: View) {
            // Centre in window coordinates: a view at (100, 200) that is 80 by 60 is tapped at
            // (140, 230).
            val at = IntArray(2).also { view.getLocationInWindow(it) }
            val x = at[0] + view.width / 2f
            val y = at[1] + view.height / 2f
            val time = SystemClock.uptimeMillis()
            // Sent to the root view so the hierarchy's own hit testing routes the touch. The up
            // follows the down after 50 ms at the same point, as a click needs.
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, x, y, 0))
            view.rootView.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, x, y, 0))
        }

        /** The view's rect in its window. */
        fun View.place() = IntArray(2).also { getLocationInWindow(it) }.let { Rect(it[0], it[1], it[0] + width, it[1] + height) }

        /** What a user sees of the view: shown, not see-through, with a size, all of it on the screen (none cut off). */
        fun seen(view: View): Boolean {
            // getGlobalVisibleRect returns false when nothing of the view is visible, and the
            // matching sizes rule out partial clipping.
            val visible = Rect()
            return view.isShown && view.alpha > 0f && view.width > 0 && view.height > 0 && view.getGlobalVisibleRect(visible) &&
                visible.width() == view.width && visible.height() == view.height
        }

        /** What a host activity does: build the cash button and launch it floating over the screen. */
        fun launch(reward: Reward, activity: AppCompatActivity): CashButtonLayout {
            // Filled by the callbacks, which may run after build returns; await polls them.
            var launched: CashButtonLayout? = null
            var failure: String? = null
            CashButtonBuilder.Builder().build(activity, object : IButtonBuilderCallback {
                override fun onBuildCompleted(builder: CashButtonBuilder) {
                    builder.launchButton(activity, launchCallback = object : ILaunchButtonCallback {
                        // A null layout leaves launched unset, so the wait runs out and the test
                        // reports that the button did not launch.
                        override fun onSuccess(layout: CashButtonLayout?) {
                            launched = layout
                        }

                        override fun onFailure(message: String) {
                            failure = message
                        }
                    })
                }
            })
            // A failure message ends the wait at once as an assertion error.
            val layout = reward.await { launched ?: failure?.let { throw AssertionError(it) } }
                ?: throw AssertionError("the cash button did not launch")
            // the button shows once the start-up requests answered
            reward.await(frames = true) { layout.findViewById<View>(R.id.avt_cp_base_overlay_cashButtonView).takeIf { seen(it) } }
                ?: throw AssertionError("the cash button is not seen on the host's screen")
            return layout
        }
    }

    @Test
    fun hostAppLaunchesTheButtonAndATapOpensTheDashboard() = Reward().use { reward ->
        // Application.onCreate
        ZenrovelSDK.initializer(RuntimeEnvironment.getApplication(), "demo-app", "demo-secret", "googleplay")

        // an activity of the host app on its first start: no sign-in yet
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val layout = launch(reward, activity)
        println("CashButtonExample: the floating cash button shows over ${activity.javaClass.simpleName}")

        // Tapped through the window, as a finger would, rather than by performClick.
        tap(layout.findViewById(R.id.avt_cp_base_overlay_cashButtonView))
        val dashboard = layout.findViewById<View>(R.id.avt_cp_base_ly_base_container)
        // Both the layout's own dashboard flag and the container's visibility must hold before the
        // wait ends.
        assertNotNull("a tap opens the dashboard", reward.await(frames = true) { dashboard.takeIf { layout.isDashBoardShow() && seen(it) } })
        println("CashButtonExample: a tap opened the dashboard of the guest the start signed in")
    }
}
