package com.zenrovel.sdk.cashbutton

import android.Manifest
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.work.WorkManager
import com.zenrovel.sdk.cashbutton.CashButtonExample.Companion.launch
import com.zenrovel.sdk.cashbutton.CashButtonExample.Companion.tap
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.base.AppMarketType
import com.zenrovel.sdk.cashbutton.core.entity.base.PointThemeType
import com.zenrovel.sdk.cashbutton.core.extension.inAppPointName
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.BootReceiver
import com.zenrovel.sdk.cashbutton.ui.CashButtonLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The cash button's jobs as a host app meets them, against the reward stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CashButtonExample.PlayServicesInstalled::class])
class CashButtonJobsTest {

    private val app get() = RuntimeEnvironment.getApplication()

    private fun start(reward: Reward): Pair<AppCompatActivity, CashButtonLayout> {
        ZenrovelSDK.initializer(app, "demo-app", "demo-secret", "googleplay")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return activity to launch(reward, activity)
    }

    private fun CashButtonLayout.overlayButton(): View = findViewById(R.id.avt_cp_base_overlay_cashButtonView)

    private fun open(reward: Reward, layout: CashButtonLayout) {
        tap(layout.overlayButton())
        assertTrue("the dashboard opens", reward.await(frames = true) { layout.isDashBoardShow().takeIf { it } } == true)
    }

    private fun back(layout: CashButtonLayout): Boolean? {
        var hostHandles: Boolean? = null
        layout.onBackPressed(object : ICashButtonBackPressedListener {
            override fun onBackPressed(isFinish: Boolean) {
                hostHandles = isFinish
            }
        })
        return hostHandles
    }

    @Test
    fun theOpenDashboardCollectsTheButtonsCoinsAndBackClosesIt() = Reward().use { reward ->
        val (_, layout) = start(reward)
        open(reward, layout)
        val user = reward.server.user(AppConstants.Account.accessToken)!!
        assertEquals("guest", user.provider)
        // the stand-in's coin waits on the button; a tap on the open dashboard's button collects it as cash
        assertEquals(1, reward.await { user.coin.takeIf { it > 0 } })
        layout.findViewById<View>(R.id.avt_cp_base_cash_button_view).performClick()
        val collected = reward.await { user.history.firstOrNull { it.get("subject").asString == "캐시버튼 적립" } }
        assertEquals(1, collected?.get("cash")?.asInt)
        assertEquals(0, user.coin)
        // back closes what is on top and keeps the back press: the dashboard's tips (if shown), then the
        // dashboard; with it closed the host gets the back press
        assertEquals(false, back(layout) ?: back(layout))
        assertFalse(reward.await(frames = true) { layout.isDashBoardShow().takeIf { !it } } ?: true)
        assertEquals(true, back(layout))
    }

    @Test
    fun theDraggedButtonKeepsItsPlaceAndHidesAndShows() = Reward().use { reward ->
        val (_, layout) = start(reward)
        val button = layout.overlayButton()
        reward.await(frames = true) { button.takeIf { it.visibility == View.VISIBLE && it.width > 0 } }
        val time = SystemClock.uptimeMillis()
        fun touch(action: Int, at: Long, x: Float, y: Float) =
            button.dispatchTouchEvent(MotionEvent.obtain(time, time + at, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 0, 10f, 10f)
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step * 16L, 10f - step * 20f, 10f + step * 30f)
        touch(MotionEvent.ACTION_UP, 200, -190f, 310f)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // the released button flings and docks, and its place is kept for the next start
        assertTrue(PrefRepository.CashButton.hasPositionValue)

        var shown: Boolean? = null
        val listener = object : ICashButtonViewStateListener {
            override fun onViewStateChanged(isShow: Boolean) {
                shown = isShow
            }
        }
        layout.setCashButtonHide(listener)
        assertEquals(false, reward.await { shown?.takeIf { !it } })
        assertNotEquals(View.VISIBLE, button.visibility)
        layout.setCashButtonShow(listener)
        assertEquals(true, reward.await { shown?.takeIf { it } })
        assertEquals(View.VISIBLE, button.visibility)
    }

    @Test
    fun aForbiddenAccountAndAnInspectionStopTheButton() = Reward().use { reward ->
        val (_, layout) = start(reward)
        open(reward, layout)
        val user = reward.server.user(AppConstants.Account.accessToken)!!
        // an account the server blocks: the next request answers 403 and the dashboard closes
        user.forbidden = true
        layout.findViewById<View>(R.id.avt_cp_base_cash_button_view).performClick()
        assertFalse(reward.await(frames = true) { layout.isDashBoardShow().takeIf { !it } } ?: true)

        // the servers' inspection: every request answers 503 and the SDK shows it as inspecting
        user.forbidden = false
        reward.server.inspection = true
        AppDataStore.Cash.synchronization { _, _ -> }
        assertTrue(reward.await { ZenrovelSDK.inspecting.takeIf { it } } == true)
        assertFalse(layout.isDashBoardShow())
    }

    @Test
    fun initializerAndSettersWithTheNotificationBarsWorkers() = Reward().use { reward ->
        ZenrovelSDK.initializer(app, "demo-app", "demo-secret", "onestore")
        assertEquals("demo-app", ZenrovelSDK.appID)
        assertEquals(AppMarketType.ONESTORE, ZenrovelSDK.appMarketType)

        // the point theme names the points in every text
        ZenrovelSDK.setPointTheme(PointThemeType.POINT)
        assertEquals("포인트", PrefRepository.PointTheme.name)

        // snooze hides the button and stops the notification bar's service; off shows it again
        ZenrovelSDK.setCashButtonSnoozeOn(1)
        assertFalse(ZenrovelSDK.cashButtonStatus)
        val workers = WorkManager.getInstance(app)
        assertFalse(workers.getWorkInfosByTag("ServiceStopWorkerManager").get().isEmpty())
        ZenrovelSDK.setCashButtonSnoozeOff()
        assertTrue(ZenrovelSDK.cashButtonStatus)

        // after a reboot a signed-in user's notification bar starts again (notifications allowed)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        PrefRepository.Account.userID = "user-1"
        PrefRepository.Account.accessToken = "token-1"
        PrefRepository.Account.allowNotificationBar = true
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        assertFalse(workers.getWorkInfosByTag("ServiceWorkerManager").get().isEmpty())
    }
}
