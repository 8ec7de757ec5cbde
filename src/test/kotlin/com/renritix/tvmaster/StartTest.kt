package com.renritix.tvmaster

import android.app.Activity
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.renritix.tvmaster.model.session.AppSession
import com.renritix.tvmaster.model.setting.ServiceInstance
import com.renritix.tvmaster.view.IntroActivity
import com.renritix.tvmaster.view.main.MainActivity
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

/** The start: first run to the provider picker, a provider and region saved, a later start to the guide. */
@RunWith(RobolectricTestRunner::class)
class StartTest {
    @Test
    fun firstRunReachesProviderPickerWithTheAdReplyKept() = Launch().use { launch ->
        val screen = launch.from(IntroActivity::class.java)
        assertTrue(screen is SelectionServiceMainActivity)
        assertNotNull(AppSession.getInstance()!!.resultAd)
    }

    @Test
    fun pickingACableProviderAndRegionSavesBoth() = Launch().use { launch ->
        val main = Robolectric.buildActivity(SelectionServiceMainActivity::class.java).setup().get()
        val cable = ServiceInstance.SERVICES.indexOfFirst { it.eventName == "DLIVE" }
        tapRow(main, cable)
        val sub = shadowOf(main).nextStartedActivity
        assertEquals(cable, sub.getIntExtra(SelectionServiceSubActivity.KEY_CUSTOM_SERVICE_INDEX, -1))
        val regions = Robolectric.buildActivity(SelectionServiceSubActivity::class.java, sub).setup().get()
        tapRow(regions, 1)
        assertTrue(regions.isFinishing)
        assertEquals("DLIVE", ServiceInstance.getMyService()!!.eventName)
        assertEquals(1, ServiceInstance.getCustomServiceIndex())
    }

    @Test
    fun aSavedProviderMakesTheStartOpenTheGuideWithThePointHomeButton() = Launch().use { launch ->
        ServiceInstance.updateService(ServiceInstance.SERVICES[1], first = true)
        val screen = launch.from(IntroActivity::class.java)
        assertTrue(screen is MainActivity)
        val container = launch.await { screen.findViewById<ViewGroup>(com.zenrovel.pointhome.R.id.ph_sdk_container) }!!
        assertTrue((0 until container.childCount).any { container.getChildAt(it) is FloatingButtonLayout })
    }

    private fun tapRow(activity: Activity, position: Int) {
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 1080, 4000)
        list.findViewHolderForAdapterPosition(position)!!.itemView.findViewById<View>(R.id.icon_container).performClick()
    }
}
