/*
 * Checks the launch paths through IntroActivity and the first-run screens, each inside its own
 * Launch that `use` closes. With no saved provider the start ends at the provider picker; with one
 * saved it ends at MainActivity, which carries the PointHome floating button. The middle test goes
 * step by step through SelectionServiceActivity, SelectionServiceMainActivity and
 * SelectionServiceSubActivity, building each next screen from the intent the previous one started
 * and passing the picker's result back by hand. touch sends real touch events through the window
 * so that hit testing and click dispatch run as on a device, while tapRow clicks a list row's icon
 * directly after a forced layout.
 */
package com.renritix.tvmaster

import android.app.Activity
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renritix.tvmaster.model.session.AppSession
import com.renritix.tvmaster.model.setting.EPGSetting
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.view.IntroActivity
import com.renritix.tvmaster.view.main.MainActivity
import com.renritix.tvmaster.view.selection.SelectionServiceActivity
import com.renritix.tvmaster.view.selection.main.SelectionServiceMainActivity
import com.renritix.tvmaster.view.selection.main.SelectionServiceSubActivity
import com.zenrovel.pointhome.button.FloatingButtonLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast

/** The start: first run to the provider picker, the first-run screen with a provider and region saved, a later start to the guide. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    /**
     * With no provider saved, the start ends at the picker, and the ad reply it fetched on the way
     * is kept in AppSession.
     */
    @Test
    fun firstRunReachesProviderPickerWithTheAdReplyKept() = Launch().use { launch ->
        val screen = launch.from(IntroActivity::class.java)
        assertTrue(screen is SelectionServiceMainActivity)
        assertNotNull(AppSession.getInstance()!!.resultAd)
    }

    @Test
    fun theFirstRunScreenPicksACableProviderAndRegionAndStartsTheGuide() = Launch().use { launch ->
        val first = Robolectric.buildActivity(SelectionServiceActivity::class.java).setup().get()
        // it opens the picker at once; its start button refuses while no provider is chosen
        assertEquals(SelectionServiceMainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
        // secondFrame is the start button; with no provider chosen it shows none_service_selected
        // and starts nothing.
        touch(first, first.binding.secondFrame)
        assertEquals(first.getString(R.string.none_service_selected), ShadowToast.getTextOfLatestToast())
        // the provider row opens the picker again
        touch(first, first.binding.firstFrame)
        val picker = shadowOf(first).nextStartedActivity
        // The picker is opened in first-run mode.
        assertTrue(picker.getBooleanExtra(SelectionServiceMainActivity.KEY_FIRST, false))
        val main = Robolectric.buildActivity(SelectionServiceMainActivity::class.java, picker).setup().get()
        // The position of the DLIVE provider in SERVICES, which is also its row position in the
        // picker's list.
        val cable = ServiceInstance.SERVICES.indexOfFirst { it.eventName == "DLIVE" }
        tapRow(main, cable)
        val sub = shadowOf(main).nextStartedActivity
        // Tapping the provider opens its region list, passing the provider's index.
        assertEquals(cable, sub.getIntExtra(SelectionServiceSubActivity.KEY_CUSTOM_SERVICE_INDEX, -1))
        val regions = Robolectric.buildActivity(SelectionServiceSubActivity::class.java, sub).setup().get()
        // Choosing region 1 saves both the provider and the region index, then closes the region
        // list.
        tapRow(regions, 1)
        assertTrue(regions.isFinishing)
        assertEquals("DLIVE", ServiceInstance.getMyService()!!.eventName)
        assertEquals(1, ServiceInstance.getCustomServiceIndex())

        // back on the first-run screen: the row names the provider and its region
        shadowOf(first).receiveResult(picker, Activity.RESULT_OK, null)
        assertEquals(ServiceInstance.getMyService()!!.name, first.binding.firstText.text.toString())
        assertEquals(View.VISIBLE, first.binding.secondText.visibility)
        assertEquals(ServiceInstance.getMyService()!!.getSubName(1), first.binding.secondText.text.toString())
        // the largest guide size, then the start opens the guide
        touch(first, first.findViewById(R.id.radio_3))
        assertEquals(15, EPGSetting.getFontSize())
        // With a provider saved, the same start button now opens MainActivity.
        touch(first, first.binding.secondFrame)
        assertEquals(MainActivity::class.java.name, shadowOf(first).nextStartedActivity.component!!.className)
    }

    @Test
    fun aSavedProviderMakesTheStartOpenTheGuideWithThePointHomeButton() = Launch().use { launch ->
        ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
        val screen = launch.from(IntroActivity::class.java)
        assertTrue(screen is MainActivity)
        // The PointHome container is polled, since it may appear only after the guide has started.
        val container = launch.await { screen.findViewById<ViewGroup>(com.zenrovel.pointhome.R.id.ph_sdk_container) }!!
        // The floating button must be a direct child of that container.
        assertTrue((0 until container.childCount).any { container.getChildAt(it) is FloatingButtonLayout })
    }

    /** A finger's tap in the middle of [view] where it shows on the screen. */
    private fun touch(activity: Activity, view: View) {
        val at = IntArray(2).also { view.getLocationInWindow(it) }
        val x = at[0] + view.width / 2f
        val y = at[1] + view.height / 2f
        val t = SystemClock.uptimeMillis()
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0))
        activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /**
     * Measures and lays out the list at 1080×4000 so its rows get view holders, then clicks the
     * icon_container of the row at [position]; it throws if that row is not bound.
     */
    private fun tapRow(activity: Activity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.icon_container).performClick()
    }
}
