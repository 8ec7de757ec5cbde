/*
 * End-to-end Robolectric tests that drive the cash button as a host app would, each one inside a
 * Reward whose construction starts a RewardServer and clears the SDK's statics. A test initializes
 * the SDK, launches the button into a real activity, and then taps, drags or calls the SDK
 * directly. It then checks both the views and the server's per-user record: history, coins, flags
 * and logs. Server replies are posted to the main looper, so every check polls through
 * reward.await, often with frames so that animations advance 16 ms a round. Flags set on the
 * server mid-test (forbidden, expired, inspection, notificationBar) only change how the next
 * request is answered, so each is set before the sync that should meet it.
 */
package com.zenrovel.sdk.cashbutton

import android.Manifest
import android.app.Application
import android.content.ComponentName
import android.content.pm.PackageInfo
import android.graphics.Rect
import android.os.Binder
import android.os.Parcel
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.builder.CashButtonBuilder
import com.zenrovel.sdk.cashbutton.builder.ChannelingBuilder
import com.zenrovel.sdk.cashbutton.builder.IButtonBuilderCallback
import com.zenrovel.sdk.cashbutton.builder.IChannelingBuilderCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchButtonCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchCustomViewCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchFloatingCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchViewCallback
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.FloatingButtonLayout
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceMissionPopupDialog
import com.zenrovel.sdk.cashbutton.core.widget.adboard.LinearBannerView
import com.zenrovel.sdk.cashbutton.ui.cashbutton.CashButtonMainActivity
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertSame
import android.content.Intent
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.RecyclerView
import androidx.work.WorkManager
import com.zenrovel.sdk.cashbutton.CashButtonExample.Companion.launch
import com.zenrovel.sdk.cashbutton.CashButtonExample.Companion.place
import com.zenrovel.sdk.cashbutton.CashButtonExample.Companion.seen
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.annotation.Config
import reward.server.RewardServer
import java.time.Duration

/** The cash button's jobs as a host app meets them, against the reward stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(shadows = [CashButtonExample.PlayServicesInstalled::class])
class CashButtonJobsTest {

    /**
     * A getter rather than a stored value, so every read returns the Application Robolectric made
     * for the running test instead of one cached from an earlier test.
     */
    private val app get() = RuntimeEnvironment.getApplication()

    /**
     * Initializes the SDK before the activity is built and the button launched; the app id and
     * secret are the same pair Reward registers on the server with addApp.
     */
    private fun start(reward: Reward): Pair<AppCompatActivity, CashButtonLayout> {
        ZenrovelSDK.initializer(app, "demo-app", "demo-secret", "googleplay")
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        return activity to launch(reward, activity)
    }

    /**
     * The overlay button is the view that taps, drags and the visibility checks aim at.
     */
    private fun CashButtonLayout.overlayButton(): View = findViewById(R.id.avt_cp_base_overlay_cashButtonView)

    /**
     * takeIf turns a false isDashBoardShow into null, so await keeps polling; a timeout returns
     * null, and null == true fails the assertion.
     */
    private fun open(reward: Reward, layout: CashButtonLayout) {
        tap(layout.overlayButton())
        assertTrue("the dashboard opens", reward.await(frames = true) { layout.isDashBoardShow().takeIf { it } } == true)
    }

    /**
     * Returns what the layout reports to the listener: false while the SDK keeps the press, true
     * when the host should handle it, and null if the listener is not called during onBackPressed.
     */
    private fun back(layout: CashButtonLayout): Boolean? {
        // Null is kept when the listener is not called synchronously, so callers can tell "no
        // answer" apart from false.
        var hostHandles: Boolean? = null
        layout.onBackPressed(object : ICashButtonBackPressedListener {
            override fun onBackPressed(isFinish: Boolean) {
                hostHandles = isFinish
            }
        })
        return hostHandles
    }

    /** The button's face shows its frame, cover and [part], and none of PointHome's views, which share its layout. */
    private fun faceShows(button: View, part: Int): Boolean =
        listOf(R.id.avt_cp_cwl_cashbutton_bg, R.id.avt_cp_cwl_cashbutton_bg_cover_frame, part).all { button.findViewById<View>(it).isShown } &&
            listOf(R.id.ph_fb_iv_frame, R.id.ph_fb_bg_cover_frame, R.id.progressBar).none { button.findViewById<View>(it).isShown }

    /**
     * The opening collects the button's coin if the sign-in's sync brought it in time: lets the collect's answer reach
     * the button (the server keeps the collect before it answers; an answer still on its way undoes a later sync's
     * coins, in this test or the next).
     */
    private fun openingCollectLands(reward: Reward, user: RewardServer.User) = reward.await(timeoutMs = 3000, frames = true) {
        // The history entry only counts while the SDK's coin balance is 0, so the wait ends once
        // the collect is both recorded on the server and reflected locally. If the sync brought no
        // coin, no such entry appears, await runs out after 3 s and returns null, which callers
        // ignore.
        user.history.firstOrNull { it.get("subject").asString == "캐시버튼 적립" }?.takeIf { AppDataStore.Coin.balance == 0 }
    }

    @Test
    fun theOpenDashboardCollectsTheButtonsCoinsAndBackClosesIt() = Reward().use { reward ->
        val (_, layout) = start(reward)
        open(reward, layout)
        // The access token the SDK stored during start's sign-in is the key of the server's user
        // record; !! fails the test if the server holds none.
        val user = reward.server.user(AppConstants.Account.accessToken)!!
        // Start signs the install in without any account details, so the server records the user
        // under the guest provider.
        assertEquals("guest", user.provider)
        // Waits out the opening's collect first, because its late answer would otherwise reset the
        // coins set next.
        openingCollectLands(reward, user)

        // a tap on the open dashboard's button collects the coins waiting on it: the coin flies up from the
        // button with the reward text, which stays faded above it, and the cash counts it
        user.coin = 2
        // Setting user.coin changes only the server's record; this sync is what carries the 2 into
        // AppDataStore.Coin, and the wait after it ends when the local balance reads 2.
        AppDataStore.Coin.synchronization()
        reward.await(frames = true) { AppDataStore.Coin.balance.takeIf { it == 2 } }
        // its face: the count on its cover, the blue coin over the grey one
        val face = layout.findViewById<View>(R.id.avt_cp_base_cash_button_view)
        // The counter on the face has to show the same 2 as the balance, as text.
        assertNotNull(reward.await(frames = true) { face.findViewById<TextView>(R.id.avt_cp_cwl_tv_coin).takeIf { it.text.toString() == "2" } })
        // faceShows is given the coin counter as the part that must be visible alongside the frame
        // and cover.
        assertTrue(faceShows(face, R.id.avt_cp_cwl_tv_coin))
        val coin = face.findViewById<View>(R.id.avt_cp_cwl_cashbutton_coin)
        val coins = coin.parent as ViewGroup
        // A ViewGroup draws later children over earlier ones, so a higher child index than the off
        // coin's means the coin is drawn over it; alpha 1 means it is fully opaque.
        assertTrue(coin.alpha == 1f && coins.indexOfChild(coin) > coins.indexOfChild(face.findViewById(R.id.avt_cp_cwl_cashbutton_coin_off)))
        // Snapshot of the local cash balance, compared after the collect.
        val cashBefore = AppDataStore.Cash.balance
        val flyText = layout.findViewById<View>(R.id.avt_cp_base_tv_fly_coin)
        // The fly text is put back to rest here, so the later check (moved up and fully faded) can
        // only pass if the animation actually runs after this click.
        flyText.translationY = 0f
        flyText.alpha = 1f
        // The click goes to the face inside the open dashboard, not to the overlay button that
        // opened it.
        layout.findViewById<View>(R.id.avt_cp_base_cash_button_view).performClick()
        // Waits for the newest history entry paying 2 cash, the same amount as the 2 coins placed
        // on the server.
        val collected = reward.await(frames = true) { user.history.lastOrNull()?.takeIf { it.get("cash").asInt == 2 } }
        assertEquals("캐시버튼 적립", collected?.get("subject")?.asString)
        // The server zeroes the user's coins once it pays them out.
        assertEquals(0, user.coin)
        // The animation ends with the text above its start (negative translationY) and fully
        // transparent.
        assertNotNull("the coin flies", reward.await(frames = true) { flyText.takeIf { it.translationY < 0f && it.alpha == 0f } })
        // The cash balance is compared against the snapshot rather than an exact sum, so it only
        // has to grow.
        assertTrue(AppDataStore.Cash.balance > cashBefore)
        // the ads load through the stand-ins and have none: the popup ad after the collect stays hidden, the
        // dashboard's linear banner shows the house banner in its place, and the dashboard goes on
        val banner = layout.findViewById<LinearBannerView>(R.id.avt_cp_base_linear_banner)
        // Only waits until the house banner is visible while the ad frame is not; the assertions
        // that follow check the outcome.
        reward.await(frames = true) { banner.findViewById<View>(R.id.avt_cp_cbrl_house_banner).takeIf { it.visibility == View.VISIBLE && banner.findViewById<View>(R.id.avt_cp_cbll_linear_banner_frame).visibility != View.VISIBLE } }
        assertFalse(banner.isLoaded())
        assertNotEquals(View.VISIBLE, banner.findViewById<View>(R.id.avt_cp_cbll_linear_banner_frame).visibility)
        assertNotEquals(View.VISIBLE, layout.findViewById<View>(R.id.avt_cp_base_popup_ads_view).visibility)
        // Neither the collect nor the ad loads closed the dashboard.
        assertTrue(layout.isDashBoardShow())

        // back closes what is on top and keeps the back press: the dashboard's tips (if shown), then the
        // dashboard; with it closed the host gets the back press
        assertEquals(false, back(layout) ?: back(layout))
        // takeIf waits for the dashboard to be hidden; the elvis turns a timeout into true, which
        // fails assertFalse.
        assertFalse(reward.await(frames = true) { layout.isDashBoardShow().takeIf { !it } } ?: true)
        // With nothing of the SDK left on top, the listener reports true.
        assertEquals(true, back(layout))
    }

    /** Each builder form hands back what it launched, and a tap on it opens the SDK. */
    @Test
    fun theBuildersHandBackTheButtonThroughTheirCallbacks() = Reward().use { reward ->
        ZenrovelSDK.initializer(app, "demo-app", "demo-secret", "googleplay")
        // Each call builds a new activity, so every builder form gets its own host, and the
        // activities it starts are read from that host's shadow alone.
        fun host() = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The builder hands itself back through onBuildCompleted, and the launch under test runs
        // inside that callback.
        fun build(host: AppCompatActivity, launch: (CashButtonBuilder) -> Unit) =
            CashButtonBuilder.Builder().build(host, object : IButtonBuilderCallback {
                override fun onBuildCompleted(builder: CashButtonBuilder) = launch(builder)
            })
        // nextStartedActivity consumes the intent it returns, so each started activity is read
        // once; the result is the started class name, or null if nothing was started before the
        // timeout.
        fun opened(host: AppCompatActivity) = reward.await(frames = true) { shadowOf(host).nextStartedActivity }?.component?.className

        // launchCustomView: the host's own view gets the coin balance, and a tap on it opens the dashboard
        val customHost = host()
        // A plain TextView plays the host's own view; the SDK supplies its click and its coin
        // text.
        val customView = TextView(customHost)
        var custom: CashButtonLayout? = null
        var coinText: String? = null
        build(customHost) {
            it.launchCustomView(customHost, customView, object : ILaunchCustomViewCallback {
                // Every failure callback throws, so a failing launch surfaces as an assertion
                // error with the SDK's message.
                override fun onFailure(message: String) = throw AssertionError(message)
                override fun onSuccess(layout: CashButtonLayout) {
                    custom = layout
                }

                override fun onCoinUpdate(coin: String) {
                    coinText = coin
                }
            })
        }
        // The layout only arrives through onSuccess; a null after the wait means the callback
        // never came.
        val customLayout = reward.await { custom } ?: throw AssertionError("launchCustomView did not call back")
        // By the time onSuccess has arrived, onCoinUpdate has already been called at least once.
        assertNotNull(coinText)
        // A click on the host's own view opens the dashboard, so the SDK has taken over its click.
        customView.performClick()
        assertTrue(reward.await(frames = true) { customLayout.isDashBoardShow().takeIf { it } } == true)
        // The server user is new in every test, since each Reward starts its own server, so the
        // coin text settles at "0".
        assertEquals("0", reward.await { coinText?.takeIf { it == "0" } })

        // launchFloating: the floating button in the host's screen; a tap on it opens the cash-button screen
        val floatingHost = host()
        var floating: FloatingButtonLayout? = null
        build(floatingHost) {
            it.launchFloating(floatingHost, launchCallback = object : ILaunchFloatingCallback {
                override fun onFailure(message: String) = throw AssertionError(message)
                override fun onSuccess(layout: FloatingButtonLayout) {
                    floating = layout
                }
            })
        }
        val floatingButton = reward.await { floating } ?: throw AssertionError("launchFloating did not call back")
        // launchFloating places the button as the first child of the SDK's container inside the
        // host's view tree.
        assertSame(floatingButton, floatingHost.findViewById<ViewGroup>(R.id.zenrovel_cashbutton_sdk_container).getChildAt(0))
        // The width check makes sure the overlay has been laid out, since a tap on an unmeasured
        // view lands on nothing.
        val overlay = reward.await(frames = true) {
            floatingButton.findViewById<View>(R.id.avt_cp_base_overlay_cash_button_view)?.takeIf { it.visibility == View.VISIBLE && it.width > 0 }
        } ?: throw AssertionError("the floating button did not show")
        // Moves the main looper's clock a second on before the tap, as is also done before the
        // launchView below.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        tap(overlay)
        // The overlay's tap starts CashButtonMainActivity from the host.
        assertEquals(CashButtonMainActivity::class.java.name, opened(floatingHost))

        // launchView opens the cash-button screen as well
        val viewHost = host()
        // AccountScreensTest does the same before a launch, noting that a launch within half a
        // second of the clock's start is ignored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        build(viewHost) {
            it.launchView(viewHost, object : ILaunchViewCallback {
                override fun onSuccess() {}
                override fun onFailure() = throw AssertionError("launchView failed")
            })
        }
        // launchView starts the same activity that the floating button's tap started.
        assertEquals(CashButtonMainActivity::class.java.name, opened(viewHost))

        // ChannelingBuilder: the host's user is kept and the button comes back through its callback
        ZenrovelSDK.useCustomCashButton = false
        val channelHost = host()
        var channeled: CashButtonLayout? = null
        // The host's user id passed here is what later lands in
        // PrefRepository.Account.partnerUserID.
        ChannelingBuilder.Builder(ZenrovelUserData(userID = "host-user")).build(channelHost, object : IChannelingBuilderCallback {
            override fun onBuildCompleted(builder: ChannelingBuilder) {
                builder.launchButton(channelHost, object : ILaunchButtonCallback {
                    override fun onFailure(message: String) = throw AssertionError(message)
                    // The callback's layout is nullable, so the assertNotNull after the wait
                    // checks that a real layout came back.
                    override fun onSuccess(layout: CashButtonLayout?) {
                        channeled = layout
                    }
                })
            }
        })
        assertNotNull(reward.await { channeled })
        assertEquals("host-user", PrefRepository.Account.partnerUserID)
    }

    /** The device's advertising id (Play services' identifier service) for the test device. */
    internal class AdIdService(val id: String) : Binder() {
        /**
         * Answers every transaction: first the no-exception header, then for code 1 the id string
         * and for any other code an int 0; returning true marks the call handled.
         */
        override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
            // A Parcel reply read with readException expects this header before any result.
            reply!!.writeNoException()
            if (code == 1) reply.writeString(id) else reply.writeInt(0)
            return true
        }

        companion object {
            /** A device with Play services: the store is there and the advertising id service answers with [id]. */
            fun install(app: Application, id: String) {
                // Registers an installed package named com.android.vending, so any check for that
                // package finds it.
                shadowOf(app.packageManager).installPackage(PackageInfo().apply { packageName = "com.android.vending" })
                // From then on, binding to that component name hands back this binder, so the
                // SDK's advertising-id lookup reads the id given here.
                shadowOf(app).setComponentNameAndServiceForBindService(ComponentName("com.google.android.gms", "AdvertisingIdService"), AdIdService(id))
            }
        }
    }

    @Test
    fun theNotificationBarTheAdvertisingIdAndTheEventLogReachTheStandIn() = Reward().use { reward ->
        // a device with Play services: the store and the advertising id service
        AdIdService.install(app, "ad-id-1")
        // the app's settings turn the notification bar on for a user who allows notifications
        reward.server.notificationBar = true
        // Notifications are allowed before start, so the sign-in's settings meet a user who allows
        // them.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        val (_, layout) = start(reward)
        // Polls the server's log list for the first entry whose path matches and whose key equals
        // the value; get(key) may be absent, hence the safe call. The list is read under its own
        // lock because the server's threads append to it while the test reads.
        fun logged(path: String, key: String, value: String, frames: Boolean = false) = reward.await(frames = frames) {
            synchronized(reward.server.logs) { reward.server.logs.firstOrNull { it.get("path").asString == path && it.get(key)?.asString == value } }
        }
        // The bar's activation event has to reach the server's event log.
        assertNotNull("the bar's event is logged", logged("/log/event", "eventKey", "cb_notification_bar_active"))
        // A job tagged ServiceWorkerManager was enqueued on the WorkManager set up for this test's
        // application.
        assertFalse(WorkManager.getInstance(app).getWorkInfosByTag("ServiceWorkerManager").get().isEmpty())
        // the service the worker starts shows the bar as its foreground notification
        val service = Robolectric.buildService(CashNotifyService::class.java).create().startCommand(0, 1).get()
        // onStartCommand put the service in the foreground with a notification.
        assertNotNull(shadowOf(service).lastForegroundNotification)
        // the bar's view inflates as the system bar inflates it (RemoteViews: their own view kinds only) with its balance
        val bar = shadowOf(service).lastForegroundNotification.contentView.apply(app, FrameLayout(app))
        // The balance row has to carry its label text.
        assertTrue(bar.findViewById<TextView>(R.id.notify_cash_balance).text.contains("보유 캐시"))

        // the opened dashboard first shows the signed-in user the attendance mission; once its close is tapped the
        // dashboard registers the device's advertising id (its random reward popup asks for it half a second after the
        // opening: the clock moves on while the test waits)
        open(reward, layout)
        // the battery is not left out of its optimization: the opened dashboard shows the battery notice at its foot
        val battery = layout.findViewById<View>(R.id.avt_cp_base_bottom_sheet_popup)
        // Both the attendance contents and the battery notice must be on screen at the same time.
        assertNotNull("the battery notice shows", reward.await(frames = true) {
            layout.findViewById<View>(R.id.avt_cp_cbsp_ly_attendance_contents).takeIf { seen(it) && seen(battery) }
        })
        // Taps the close of the showing attendance dialog once it can be seen; a timeout fails the
        // test with a message.
        tap(reward.await(frames = true) {
            ShadowDialog.getShownDialogs().filterIsInstance<AttendanceMissionPopupDialog>().firstOrNull { it.isShowing }
                ?.findViewById<View>(R.id.avt_cp_capdl_iv_close)?.takeIf { seen(it) }
        } ?: throw AssertionError("the attendance mission's close is not seen"))
        assertNotNull("the tap closes it", reward.await(frames = true) {
            // none returns a Boolean, and takeIf turns false into null so the wait keeps polling
            // until no attendance dialog is showing.
            ShadowDialog.getShownDialogs().filterIsInstance<AttendanceMissionPopupDialog>().none { it.isShowing }.takeIf { it }
        })
        // frames = true lets the looper clock pass the popup's half-second delay while polling.
        assertNotNull("the advertising id is registered", logged("/user/deviceADID", "deviceADID", "ad-id-1", frames = true))
        // The SDK keeps the registered id in its account preferences as well.
        assertEquals("ad-id-1", PrefRepository.Account.adid)
    }

    /** The app's attendance guide is on and today's guide has no event image: the guide is skipped and the button shows. */
    @Test
    fun theAttendanceGuideWithNoImageLetsTheButtonShow() = Reward().use { reward ->
        reward.server.attendanceGuide = true
        // The flag is set before start, so the first settings the SDK fetches already turn the
        // guide on.
        val (_, layout) = start(reward)
        // The overlay button is visible on screen even with the guide turned on.
        assertTrue(seen(layout.overlayButton()))
    }

    @Test
    fun anAttendedDaysRewardIsReceivedOnceAndTheBalanceShowsIt() = Reward().use { reward ->
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The activity is kept so the snackbar can be found in its content view.
        val (activity, layout) = start(reward)
        open(reward, layout)
        val user = reward.server.user(AppConstants.Account.accessToken)!!
        // the opening attends today: the popup's first day waits to be received, unpaid
        val popup = reward.await(frames = true) { ShadowDialog.getShownDialogs().filterIsInstance<AttendanceMissionPopupDialog>().firstOrNull { it.isShowing } }!!
        // Reads the first row of the event list and its action button; null while the list has no
        // child yet.
        fun day() = popup.findViewById<RecyclerView>(R.id.avt_cp_capdl_rcv_event_list).getChildAt(0)?.findViewById<View>(R.id.avt_cp_lra_button_action)
        // The button must be enabled (not yet received) and visible before it is tapped.
        val button = reward.await(frames = true) { day()?.takeIf { it.isEnabled && seen(it) } } ?: throw AssertionError("the attended day's button is not seen")
        // Lists the cash of every history entry with the attendance subject, so one payout of 10
        // reads as [10].
        val paid = { user.history.filter { it.get("subject").asString == "출석 체크" }.map { it.get("cash").asInt } }
        // Nothing has been paid for the attendance yet.
        assertEquals(emptyList<Int>(), paid())
        tap(button)
        // the reward's snackbar is a bar at the foot of the screen
        val content = activity.findViewById<View>(android.R.id.content)
        assertNotNull("the snackbar shows at the foot", reward.await(frames = true) {
            // place() gives on-screen bounds; equal bottoms put the message at the foot of the
            // content view, and the text must be non-empty.
            content.findViewById<TextView>(R.id.avt_cp_csb_bottom_sheet_message)?.takeIf { seen(it) && it.text.isNotEmpty() && it.place().bottom == content.place().bottom }
        })
        // paid once: the day shows received, a second give is refused, and the balance the SDK shows follows
        assertNotNull(reward.await(frames = true) { day()?.isEnabled?.not()?.takeIf { it } })
        // Asks for the same day's reward again directly, bypassing the disabled button.
        popup.requestGiveReward("day1")
        // The loading view hides once the refused request is over, so the payout count below is
        // final.
        assertNotNull(reward.await(frames = true) { popup.findViewById<View>(R.id.avt_cp_capdl_ly_event_loading).takeIf { !it.isShown } })
        // Exactly one payout of 10 despite the second request.
        assertEquals(listOf(10), paid())
        // Each round moves the clock 30 s on, so any timed refresh gets its turn, until the SDK's
        // cash balance equals the server's.
        assertNotNull(reward.await { shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30)); AppDataStore.Cash.balance.takeIf { it == user.cash } })
    }

    @Test
    fun theDraggedButtonKeepsItsPlaceAndHidesAndShows() = Reward().use { reward ->
        val (activity, layout) = start(reward)
        val button = layout.overlayButton()
        // a finger on the screen drags the button from its corner down into the screen, a frame a move, rests
        // and lifts
        val at = IntArray(2).also { button.getLocationInWindow(it) }
        // A single time base serves as every event's down time, with each event's own time offset
        // from it.
        val time = SystemClock.uptimeMillis()
        // Touches land 20 px inside the button's top-left corner, shifted by x and y, and every
        // event is followed by one 16 ms frame.
        fun touch(action: Int, after: Long, x: Float, y: Float) {
            activity.window.decorView.dispatchTouchEvent(MotionEvent.obtain(time, time + after, action, at[0] + 20f + x, at[1] + 20f + y, 0))
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(16))
        }
        // The press lands on the button, because the offset is zero.
        touch(MotionEvent.ACTION_DOWN, 0, 0f, 0f)
        // Ten moves of 15 px on each axis, 16 ms apart: the finger is 150 px right and down after
        // 160 ms.
        for (step in 1..10) touch(MotionEvent.ACTION_MOVE, step * 16L, step * 15f, step * 15f)
        // Four more moves at 210, 260, 310 and 360 ms stay at 150,150, so the last motion before
        // the lift carries no speed.
        for (rest in 1..4) touch(MotionEvent.ACTION_MOVE, 160 + rest * 50L, 150f, 150f)
        // The lift comes at 400 ms, at the final offset.
        touch(MotionEvent.ACTION_UP, 400, 150f, 150f)
        // Three seconds pass so any settle animation can finish before the place is read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3))
        // the released button stays where it was put, in sight, and its place is kept for the next start
        assertTrue(seen(button))
        // The button's x and y both read 150, the finger's total travel on each axis.
        assertEquals(listOf(150f, 150f), listOf(button.x, button.y))
        // The preferences now hold a position value for the next start.
        assertTrue(PrefRepository.CashButton.hasPositionValue)

        // Stays null until the listener is called, so the waits below can tell "not yet" apart
        // from false.
        var shown: Boolean? = null
        val listener = object : ICashButtonViewStateListener {
            override fun onViewStateChanged(isShow: Boolean) {
                shown = isShow
            }
        }
        layout.setCashButtonHide(listener)
        // Hiding reports false through the listener.
        assertEquals(false, reward.await { shown?.takeIf { !it } })
        assertNotEquals(View.VISIBLE, button.visibility)
        layout.setCashButtonShow(listener)
        // Showing reports true through the listener.
        assertEquals(true, reward.await { shown?.takeIf { it } })
        assertEquals(View.VISIBLE, button.visibility)

        // the next start shows it at its kept place, and its tip beside it (not over it) with all of its words on the
        // screen
        val nextLayout = launch(reward, Robolectric.buildActivity(AppCompatActivity::class.java).setup().get())
        val next = nextLayout.overlayButton()
        // Waits until the new button is visible and at the kept 150,150.
        assertEquals(listOf(150f, 150f), reward.await(frames = true) { listOf(next.x, next.y).takeIf { seen(next) && it == listOf(150f, 150f) } })
        val tip = nextLayout.findViewById<TextView>(R.id.avt_cp_base_iv_bubble_tips_message)
        assertEquals(app.getString(R.string.zenrovel_string_balloon_cashbutton_overlay_tips), reward.await(frames = true) {
            // A text layout no taller than the view means no line is cut off, and non-intersecting
            // bounds mean the tip sits beside the button.
            tip.text.toString().takeIf { seen(tip) && tip.layout.height <= tip.height && !Rect.intersects(tip.place(), next.place()) }
        })
    }

    @Test
    fun aForbiddenAccountAndAnInspectionStopTheButton() = Reward().use { reward ->
        val (_, layout) = start(reward)
        open(reward, layout)
        val user = reward.server.user(AppConstants.Account.accessToken)!!
        // The block is set only after this, so it is not the collect's answer that gets refused.
        openingCollectLands(reward, user)
        // an account the server blocks: the next request (after the opening's collect) answers 403 and the
        // dashboard closes
        user.forbidden = true
        // This sync is the next request, the one the server answers with 403.
        AppDataStore.Coin.synchronization()
        // The elvis turns a timeout into true, which fails assertFalse.
        assertFalse(reward.await(frames = true) { layout.isDashBoardShow().takeIf { !it } } ?: true)

        // the servers' inspection: every request answers 503 and the SDK shows it as inspecting
        user.forbidden = false
        reward.server.inspection = true
        // A cash sync with an empty callback is enough to receive the 503.
        AppDataStore.Cash.synchronization { _, _ -> }
        // The SDK's inspecting flag turns on from that answer.
        assertTrue(reward.await { ZenrovelSDK.inspecting.takeIf { it } } == true)
        // Inspection leaves the dashboard closed.
        assertFalse(layout.isDashBoardShow())
        // a tap on the button shows the inspection notice on its own at the screen's foot; its close brings the button back
        tap(reward.await(frames = true) { layout.overlayButton().takeIf { seen(it) } } ?: throw AssertionError("the button is not seen"))
        val notice = layout.findViewById<View>(R.id.avt_cp_base_inspection_view)
        // A notice bottom equal to the layout's height puts it at the foot of the screen.
        assertNotNull("the inspection notice shows", reward.await(frames = true) { notice.takeIf { seen(it) && it.bottom == layout.height } })
        tap(notice.findViewById(R.id.avt_ci_iv_close))
        // The notice is hidden and the overlay button is visible again.
        assertNotNull("the button is back", reward.await(frames = true) { layout.overlayButton().takeIf { !notice.isShown && seen(it) } })
        // The face now shows the inspection part in place of the coin counter.
        assertTrue("its face shows the inspection", faceShows(layout.overlayButton(), R.id.avt_cp_cwl_tv_coin_inspection))
    }

    @Test
    fun anExpiredSignInSignsInAgainOnTheNextUse() = Reward().use { reward ->
        val (activity, layout) = start(reward)
        open(reward, layout)
        val user = reward.server.user(AppConstants.Account.accessToken)!!
        // The old token is kept to compare against the one the next sign-in brings.
        val expiredToken = user.token
        // the server lets the sign-in expire: the next request answers 401, the SDK drops the sign-in and the
        // dashboard closes
        user.expired = true
        // This sync is the request the server answers with 401.
        AppDataStore.Coin.synchronization()
        // The sign-in is dropped locally, so isLogin turns false.
        assertTrue(reward.await(frames = true) { (!AppConstants.Account.isLogin()).takeIf { it } } == true)
        // The SDK no longer counts its login as verified.
        assertFalse(ZenrovelSDK.isLoginVerify)
        assertFalse(layout.isDashBoardShow())

        // the next use: the host launches the button again, which signs the install in again with a new token
        val again = launch(reward, activity)
        // The tap on the relaunched button starts the new sign-in.
        tap(again.overlayButton())
        assertTrue(reward.await(frames = true) { ZenrovelSDK.isLoginVerify.takeIf { it } } == true)
        // The new token differs from the expired one.
        assertNotEquals(expiredToken, AppConstants.Account.accessToken)
        // The new token still maps to the same server user, so the install signs back into its own
        // account.
        assertSame(user, reward.server.user(AppConstants.Account.accessToken))
        // and the call that needed it works
        user.coin = 3
        AppDataStore.Coin.synchronization()
        // The coins set on the server arrive through the renewed sign-in.
        assertEquals(3, reward.await(frames = true) { AppDataStore.Coin.balance.takeIf { it == 3 } })
    }

    @Test
    fun initializerAndSettersWithTheNotificationBarsWorkers() = Reward().use { reward ->
        ZenrovelSDK.initializer(app, "demo-app", "demo-secret", "onestore")
        assertEquals("demo-app", ZenrovelSDK.appID)
        assertEquals(AppMarketType.ONESTORE, ZenrovelSDK.appMarketType)

        // the point theme names the points in every text
        ZenrovelSDK.setPointTheme(PointThemeType.POINT)
        // The chosen theme's point name is stored in the preferences.
        assertEquals("포인트", PrefRepository.PointTheme.name)

        // snooze hides the button and stops the notification bar's service; off shows it again
        ZenrovelSDK.setCashButtonSnoozeOn(1)
        // Snoozing turns the button status off.
        assertFalse(ZenrovelSDK.cashButtonStatus)
        val workers = WorkManager.getInstance(app)
        // Snoozing enqueues a job tagged ServiceStopWorkerManager.
        assertFalse(workers.getWorkInfosByTag("ServiceStopWorkerManager").get().isEmpty())
        ZenrovelSDK.setCashButtonSnoozeOff()
        // Turning snooze off turns the status back on.
        assertTrue(ZenrovelSDK.cashButtonStatus)

        // after a reboot a signed-in user's notification bar starts again (notifications allowed)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // The sign-in and the bar's opt-in are written straight into the preferences, with no
        // server call.
        PrefRepository.Account.userID = "user-1"
        PrefRepository.Account.accessToken = "token-1"
        PrefRepository.Account.allowNotificationBar = true
        // The receiver is called directly with a boot-completed intent.
        BootReceiver().onReceive(app, Intent(Intent.ACTION_BOOT_COMPLETED))
        // A job tagged ServiceWorkerManager is enqueued again after the boot intent.
        assertFalse(workers.getWorkInfosByTag("ServiceWorkerManager").get().isEmpty())
    }
}
