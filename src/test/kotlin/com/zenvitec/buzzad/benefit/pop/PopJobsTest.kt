/*
 * Runs the pop through the calls a host app makes, under Robolectric, against a local
 * BenefitServer that the companion starts once on first use. Before each test the SDK is reset and
 * initialised again with one feed config and a pop built on it, both for UNIT, and the setup waits
 * for the session-ready broadcast. Tests catch the service and activity intents the SDK starts
 * from the shadow application's queues. They then run those components by hand through Robolectric
 * controllers and inspect the overlay windows the shadow window manager records. Polling goes
 * through waitUntil and waitFor, each with a 15-second limit.
 */
package com.zenvitec.buzzad.benefit.pop

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import android.widget.TextView
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.DialogFragment
import com.zenvitec.buzzad.benefit.pop.potto.dialog.PottoDrawnNumberDialogFragment
import org.robolectric.shadows.ShadowToast
import androidx.work.WorkManager
import benefit.server.BenefitServer
import com.google.gson.JsonArray
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.pop.inapppop.BuzzAdInAppPop
import com.zenvitec.buzzad.benefit.pop.inapppop.InAppPopConfig
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopIconParams
import com.zenvitec.buzzad.benefit.pop.pedometer.PedometerPopIconView
import com.zenvitec.buzzad.benefit.pop.presentation.DefaultPopControlService
import com.zenvitec.buzzad.benefit.pop.promotionpop.PromotionPopActivity
import com.zenvitec.buzzad.benefit.pop.promotionpop.PromotionPopDialogFragment
import com.zenvitec.buzzad.benefit.pop.promotionpop.PromotionPopUseCase
import com.zenvitec.buzzad.benefit.pop.restart.StartServiceUseCase
import com.zenvitec.buzzad.benefit.pop.scheduler.RestartPeriodicScheduler
import com.zenvitec.buzzad.benefit.presentation.FeedTest
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.R as FeedR
import com.zenvitec.dagger.base.Injection
import com.zenvitec.freshWorkManager
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrl
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.buzzad.benefit.pop.navigation.PopNavigator
import com.zenvitec.buzzad.benefit.pop.potto.PottoConfig
import com.zenvitec.buzzad.benefit.pop.potto.PottoFragment
import com.zenvitec.waitUntil
import io.mattcarroll.hover.HoverView
import io.mattcarroll.hover.TabView
import org.junit.AfterClass
import org.junit.Before
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.android.controller.ServiceController
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowAlertDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import java.time.Duration

/**
 * The Pop's jobs as the cash-button SDK calls them (BuzzAdBenefit.init with a feed and its pop,
 * BuzzAdPop(activity, unitId).activate / preloadAndShowPop / removePop), against the benefit server
 * stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class PopJobsTest {
    /**
     * Robolectric's application for the running test; every shadowOf(app) queue of started
     * activities and services below is read from it.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    /**
     * Each test runs on an application of its own (Robolectric's), so BuzzAdBenefit inits again on
     * it, with the overlay permission held unless the test takes it away.
     */
    @Before
    fun initBenefit() {
        // Set before init so activation in most tests skips the permission screen; test b turns it
        // off again.
        ShadowSettings.setCanDrawOverlays(true)
        // Registers UNIT with the server, and the next two lines give it the ads and articles of
        // "feed-unit", so UNIT serves that content; the !! fails the setup if the server has no
        // "feed-unit" entry.
        server.unit(UNIT)
        server.ads[UNIT] = server.ads["feed-unit"]!!
        server.articles[UNIT] = server.articles["feed-unit"]!!
        // Clears the pop instance and the two injection providers an earlier test left behind, so
        // the init below starts from nothing.
        resetBenefit()
        // Runs before init, so any work the SDK schedules in this test goes through the
        // WorkManager set up here, which test a queries.
        freshWorkManager(app)
        val feedConfig = FeedConfig.Builder(app, UNIT).build()
        // The same feed config is added alone and also as the pop's feed, so the feed and the pop
        // share UNIT.
        BuzzAdBenefit.init(app, BuzzAdBenefitConfig.Builder(app).add(feedConfig).add(PopConfig.Builder(feedConfig).build()).build())
        // Counts session-ready broadcasts; the receiver is registered before the profile and
        // consent calls that lead to the session, so the broadcast cannot arrive unseen.
        var ready = 0
        BuzzAdBenefit.registerSessionReadyBroadcastReceiver(app, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                ready++
            }
        })
        // Builds on the current profile and changes only the user id.
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("pop-user").build())
        BuzzAdBenefit.getPrivacyPolicyManager()!!.grantConsent()
        // Waits for exactly one broadcast; if a second came before a poll saw 1, the wait would
        // run out.
        waitUntil(15_000) { ready == 1 }
    }

    @Test
    fun a_anActivatedPopShowsItsIconFromTheControlServiceAndRemovePopStopsIt() {
        // setup() takes the activity through create, start and resume.
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pop = BuzzAdPop(activity, UNIT)
        // A new BuzzAdPop on a fresh init starts disabled; activation is what turns isPopEnabled
        // on.
        assertFalse(pop.isPopEnabled)
        // activate returns true only once onActivated fires within 15 seconds; a failure callback
        // throws instead.
        assertTrue(activate(pop))
        assertTrue(pop.isPopEnabled)

        pop.preloadAndShowPop()
        // Robolectric records startService rather than running the service, so the intent is taken
        // from the queue and started by hand on the next line.
        val start = waitFor { shadowOf(app).nextStartedService }
        assertEquals(DefaultPopControlService::class.java.name, start.component!!.className)
        val service = startService(start)
        // the icon is a window of its own, over other apps
        val icon = windowViews().filterIsInstance<TabView>().single()
        assertTrue(icon.childCount > 0)
        // and the service has the periodic restart work run while the pop is on
        val restart = WorkManager.getInstance(app)
            .getWorkInfosForUniqueWork(RestartPeriodicScheduler.RestartPeriodicSchedulerWorker::class.java.canonicalName!!).get()
        assertEquals(1, restart.size)

        // removePop only records a stop request; service.destroy then runs the service's teardown,
        // after which no TabView window is left.
        pop.removePop(activity)
        assertEquals(DefaultPopControlService::class.java.name, shadowOf(app).nextStoppedService.component!!.className)
        service.destroy()
        assertTrue(windowViews().none { it is TabView })
    }

    @Test
    fun b_withoutTheOverlayPermissionThePermissionScreenAsksAndReturns() {
        // Overrides the @Before setting, so activation has to ask for the permission.
        ShadowSettings.setCanDrawOverlays(false)
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val pop = BuzzAdPop(activity, UNIT)
        assertFalse(pop.isPopEnabled)
        var activated = false
        // A flag is used instead of the activate helper, whose 15-second wait would run out while
        // the permission screen is still open.
        pop.activate(listener { activated = true })

        val ask = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(PERMISSION_SCREEN, ask.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val screen = Robolectric.buildActivity(Class.forName(PERMISSION_SCREEN) as Class<Activity>, ask).setup()
        // The screen shows an alert dialog on setup; its positive button sends the user to the
        // system settings.
        ShadowAlertDialog.getLatestAlertDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        // the overlay settings page opens; once the user allows it there, the screen comes back
        assertEquals(android.provider.Settings.ACTION_MANAGE_OVERLAY_PERMISSION, waitFor { shadowOf(app).nextStartedActivity }.action)
        // Stands for the user allowing the overlay on that settings page, after which the screen
        // is started again.
        ShadowSettings.setCanDrawOverlays(true)
        val back = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(PERMISSION_SCREEN, back.component!!.className)
        // The relaunch intent goes to the existing screen through newIntent, not to a second
        // instance; after that, activation completes and the screen finishes.
        screen.newIntent(back)
        waitUntil(15_000) { activated }
        assertTrue(pop.isPopEnabled)
        assertTrue(screen.get().isFinishing)
    }

    @Test
    fun c_tappingTheIconOpensTheContentScreenWithThePopsFeedItsToolbarAndUtilityRow() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // No activate call: preloadAndShowPop alone starts the control service, since the
        // permission is already held.
        BuzzAdPop(activity, UNIT).preloadAndShowPop()
        val service = startService(waitFor { shadowOf(app).nextStartedService })
        tap(windowViews().filterIsInstance<TabView>().single())

        val open = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(PopContentActivity::class.java.name, open.component!!.className)
        // Built from the tap's intent, so PopContentActivity gets the unit it was opened for.
        val screen = Robolectric.buildActivity(PopContentActivity::class.java, open).setup()
        val content = screen.get()
        assertTrue(content.findViewById<ViewGroup>(R.id.toolbarLayout)!!.childCount > 0)
        assertNotNull(content.feedFragment)
        assertTrue(content.findViewById<ViewGroup>(R.id.utilityLayout)!!.childCount > 0)

        // closing the screen leaves the icon, which opens it again
        content.onBackPressed()
        // onBackPressed only marks the activity as finishing; the controller then runs pause, stop
        // and destroy, so the second tap starts from a destroyed screen.
        assertTrue(content.isFinishing)
        screen.pause().stop().destroy()
        tap(windowViews().filterIsInstance<TabView>().single())
        // Every tap on the icon starts a new PopContentActivity.
        assertEquals(PopContentActivity::class.java.name, waitFor { shadowOf(app).nextStartedActivity }.component!!.className)
        service.destroy()
    }

    @Test
    fun d_theFeedsPopButtonOpensTheOptInSheetWhichTurnsThePopOn() {
        // a feed with the host's handler of the "turn on Pop" button (the SDK's default one), in an
        // app with a Pop config: the button shows while the pop is off
        val handler = Class.forName("com.zenvitec.buzzad.benefit.presentation.feed.fab.DefaultOptInAndShowPopButtonHandler")
        // The handler is passed as a class, and the feed is started from the application context.
        FeedHandler(FeedConfig.Builder(app, UNIT).optInAndShowPopButtonHandlerClass(handler).build()).startFeedActivity(app)
        val screen = Robolectric.buildActivity(FeedFullscreenActivity::class.java, waitFor { shadowOf(app).nextStartedActivity }).setup()
        // The fullscreen feed activity adds its fragment under the tag "FeedFragment".
        val feed = screen.get().supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment
        val button = feed.optInAndShowPopButton
        // The button shows only while the pop is off, so it becomes visible once the feed has
        // loaded.
        waitUntil(15_000) { button.visibility == View.VISIBLE }
        assertEquals(app.getString(FeedR.string.bz_pop_opt_in_pop_button_text), button.text.toString())
        // Drains the started-service queue, so the later waitFor finds only the service started by
        // the sheet's confirm button.
        while (shadowOf(app).nextStartedService != null) Unit

        // its tap opens the opt-in sheet; with the permission held, the sheet's "turn on" shows the
        // pop at once, and the feed's button goes
        button.performClick()
        val sheet = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals("com.zenvitec.buzzad.benefit.pop.optin.OptInAndShowPopActivity", sheet.component!!.className)
        @Suppress("UNCHECKED_CAST")
        val optIn = Robolectric.buildActivity(Class.forName(sheet.component!!.className) as Class<Activity>, sheet).setup()
        // its two buttons show their words in full (each on one line within its width), side by side
        val cancel = optIn.get().findViewById<TextView>(R.id.cancelButton)!!
        val confirm = optIn.get().findViewById<TextView>(R.id.confirmButton)!!
        // Each button passes when its text takes one line whose width fits inside the view's width
        // minus its left and right total padding.
        waitUntil(15_000) { listOf(cancel, confirm).all { it.lineCount == 1 && it.layout.getLineWidth(0) <= it.width - it.totalPaddingLeft - it.totalPaddingRight } }
        // Cancel's right edge at or left of confirm's left edge means they sit side by side, with
        // cancel first.
        assertTrue(cancel.right <= confirm.left)
        confirm.performClick()
        assertEquals(DefaultPopControlService::class.java.name, waitFor { shadowOf(app).nextStartedService }.component!!.className)
        // A new BuzzAdPop on the application reads the same enabled state the sheet set.
        assertTrue(BuzzAdPop(app, UNIT).isPopEnabled)
        waitUntil(15_000) { button.visibility != View.VISIBLE }
    }

    @Test
    fun d2_thePromotionSheetsButtonShowsThePop() {
        val activity = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        PromotionPopUseCase().openPromotionPopActivity(activity, UNIT)
        val open = waitFor { shadowOf(app).nextStartedActivity }
        assertEquals(PromotionPopActivity::class.java.name, open.component!!.className)
        val screen = Robolectric.buildActivity(PromotionPopActivity::class.java, open).setup().get()
        // Idling the main looper lets the activity commit its dialog fragment before the fragment
        // list is read.
        shadowOf(Looper.getMainLooper()).idle()
        val sheet = screen.supportFragmentManager.fragments.filterIsInstance<PromotionPopDialogFragment>().single()
        sheet.requireView().findViewById<View>(R.id.enablePop)!!.performClick()
        assertEquals(DefaultPopControlService::class.java.name, waitFor { shadowOf(app).nextStartedService }.component!!.className)
        assertTrue(BuzzAdPop(app, UNIT).isPopEnabled)
    }

    @Test
    fun d3_thePromotionSheetComesBackAfterARotation() {
        val screen = Robolectric.buildActivity(PromotionPopActivity::class.java, PromotionPopActivity.getIntent(app, UNIT)).setup()
        shadowOf(Looper.getMainLooper()).idle()
        // recreate destroys and rebuilds the activity; the sheet must come back from the saved
        // fragment state.
        screen.recreate()
        shadowOf(Looper.getMainLooper()).idle()
        val sheets = screen.get().supportFragmentManager.fragments.filterIsInstance<PromotionPopDialogFragment>()
        // Needs at least one sheet, and every sheet needs a view holding enablePop; requireView
        // throws for a sheet without a view.
        assertTrue(sheets.isNotEmpty() && sheets.all { it.requireView().findViewById<View>(R.id.enablePop) != null })
    }

    @Test
    fun e_anInAppPopShowsInsideItsHostActivity() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val inAppPop = BuzzAdInAppPop.Builder(host).build()
        inAppPop.show(host)
        // The root view of the content frame is the window's decor view, which is where the
        // overlay is added as a HoverView.
        val root = host.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        waitUntil(15_000) { overlaid(root) }
        inAppPop.hide()
        // hide removes the overlay at once, so no wait is needed.
        assertFalse(overlaid(root))
    }

    @Test
    fun e2_anInAppPopShownAgainInAContainerLeavesNoOverlayWhereItWas() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The container becomes the activity's content, so it sits inside the same root.
        val container = FrameLayout(host).also { host.setContentView(it) }
        val root = host.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        val inAppPop = BuzzAdInAppPop.Builder(host).build()
        inAppPop.show(host)
        waitUntil(15_000) { overlaid(root) }
        // Showing again with a container must move the overlay there, leaving no HoverView
        // directly in the root.
        inAppPop.show(host, container)
        waitUntil(15_000) { overlaid(container) }
        assertFalse(overlaid(root))
    }

    @Test
    fun e3_anInAppPopsPreviewShowsWhenItsBaseRewardDoesNotAnswerInASecond() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val root = host.findViewById<View>(android.R.id.content)!!.rootView as ViewGroup
        // A preview interval of 0 lets a preview show on every show call.
        val inAppPop = BuzzAdInAppPop.Builder(host).config(InAppPopConfig.Builder().previewIntervalInMillis(0).build()).build()
        inAppPop.show(host)
        waitUntil(15_000) { overlaid(root) }
        // the server refuses the session from now on, so the next show's base reward never comes
        server.sessions.clear()
        inAppPop.show(host)
        // The second show must reuse the overlay; single() fails if there are none or two.
        val pop = (0 until root.childCount).map { root.getChildAt(it) }.filterIsInstance<HoverView>().single()
        // once the overlay is laid out, a second and a half goes by, on the clock and on the main
        // looper: the preview shows with the landing reward alone
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        Thread.sleep(1_500)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1_500))
        assertNotNull(pop.getTabMessageView())
    }

    @Test
    fun f_theRestartBringsTheServiceBackOnlyForAnEnabledPop() {
        // what the periodic restart work runs (and PopConfig.onInitialized, as the app starts again)
        val pop = BuzzAdPop(app, UNIT)
        // The pop is not enabled yet, so execute starts no service at all.
        StartServiceUseCase().execute(app, true)
        assertNull(shadowOf(app).nextStartedService)

        // Turns the pop on only if it is off; after that, the same restart call starts the control
        // service.
        pop.enablePopIfDisabled()
        StartServiceUseCase().execute(app, true)
        assertEquals(DefaultPopControlService::class.java.name, shadowOf(app).nextStartedService.component!!.className)
    }

    @Test
    fun g_pottoInTheContentScreenShowsTheDaysOfItsTicketFromTheLotteryService() {
        // a pop with potto, whose lottery is the stand-in's
        val lottery = ServerUrlSettings.get(ServerDomain.LOTTERY)
        ServerUrlSettings.set(ServerDomain.LOTTERY, ServerUrl(server.baseUrl() + "/lottery"))
        try {
            // Resets and initialises again, because the pop config set up in @Before had no potto
            // config.
            resetBenefit()
            val feedConfig = FeedConfig.Builder(app, UNIT).build()
            val popConfig = PopConfig.Builder(feedConfig).pottoConfig(PottoConfig.Builder("potto-unit").build()).build()
            BuzzAdBenefit.init(app, BuzzAdBenefitConfig.Builder(app).add(feedConfig).add(popConfig).build())
            BuzzAdBenefit.setUserProfile(UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("potto-user").build())
            BuzzAdBenefit.getPrivacyPolicyManager()!!.grantConsent()
            // Waits on the profile's session instead of on the broadcast, since no receiver is
            // registered here.
            waitUntil(15_000) { BuzzAdBenefit.getUserProfile()!!.hasSession() }

            // The unit extra is what the content screen reads to know its pop.
            val open = Intent(app, PopContentActivity::class.java).putExtra(PopContentActivity.EXTRA_UNIT_ID, UNIT)
            val content = Robolectric.buildActivity(PopContentActivity::class.java, open).setup().get()
            // The third argument is passed as null.
            PopNavigator().launchPotto(content, UNIT, null)
            shadowOf(Looper.getMainLooper()).idle()
            val potto = content.supportFragmentManager.fragments.filterIsInstance<PottoFragment>().single()
            val days = potto.requireView().findViewById<ViewGroup>(R.id.dailyStatusItemsContainer)!!
            // The ticket's status row fills with six day items once the lottery answers.
            waitUntil(15_000) { days.childCount == 6 }

            // the draw button brings the potto unit's ad; tapping the ad draws today's number, which
            // the dialog and today's ball tell, with no failure toast and the ad left in place
            // (its own two native ads: the coffee beans, then the running app)
            server.ads["potto-unit"] = JsonArray().apply {
                for (n in listOf(0, 2)) add(server.ads["feed-unit"]!![n].asJsonObject.deepCopy().apply { addProperty("id", "potto-$n") })
            }
            potto.requireView().findViewById<View>(R.id.placeholderDrawButton)!!.performClick()
            val ad = potto.requireView().findViewById<View>(R.id.nativeAdContainer)!!
            waitUntil(15_000) { ad.visibility == View.VISIBLE }
            // textViews returns views in tree order, so this clicks the first non-empty text
            // inside the ad, which counts as a tap on the ad.
            textViews(ad).first { it.text.isNotEmpty() }.performClick()
            val drawn = waitFor { content.supportFragmentManager.findFragmentByTag(PottoDrawnNumberDialogFragment.TAG) as DialogFragment? }
            // Lottery 1 must hold exactly one ticket holding exactly one number; that number is
            // the one drawn.
            val number = server.lotteries[1L]!!.tickets.values.single().single()
            assertEquals(content.getString(R.string.pop_potto_drawn_number, number), (drawn.dialog as AlertDialog).findViewById<TextView>(android.R.id.message)!!.text.toString())
            waitUntil(15_000) { textViews(days).any { it.text.toString() == number.toString() } }
            // No toast has been shown since the draw, so nothing reported a failure.
            assertNull(ShadowToast.getLatestToast())
            assertEquals(View.VISIBLE, ad.visibility)

            // the dialog's OK brings the unit's next ad, one not shown yet, with no failure toast
            waitUntil(15_000) { server.impressions.any { it.startsWith("potto-0/") } }
            (drawn.dialog as AlertDialog).getButton(DialogInterface.BUTTON_POSITIVE).performClick()
            waitUntil(15_000) { textViews(ad).any { it.text.toString() == "Try the running app" } }
            assertNull(ShadowToast.getLatestToast())
            assertEquals(View.VISIBLE, ad.visibility)
        } finally {
            // Restored even when an assertion fails, so later tests use the base URL again.
            ServerUrlSettings.set(ServerDomain.LOTTERY, lottery)
        }
    }

    @Test
    fun h_thePedometerPopIconDrawsItsRingAndStepCount() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The icon is measured at its own dimension, and the bitmap below has the same size.
        val size = host.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_size)
        host.setContentView(PedometerPopIconView(host).apply { setPedometerPopIconParams(PedometerPopIconParams()) }, ViewGroup.LayoutParams(size, size))
        shadowOf(Looper.getMainLooper()).idle()
        val texts = mutableListOf<String>()
        // The canvas records every string passed to drawText, so the assertion sees exactly what
        // the icon draws as text.
        host.window.decorView.draw(object : Canvas(Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888)) {
            override fun drawText(text: String, x: Float, y: Float, paint: Paint) {
                texts += text
            }
        })
        // With default params the icon draws exactly one string, a step count of "0".
        assertEquals(listOf("0"), texts)
    }

    /** Whether the group holds a pop overlay. */
    private fun overlaid(group: ViewGroup) = (0 until group.childCount).any { group.getChildAt(it) is HoverView }

    /**
     * Blocks for up to 15 seconds; returns true once onActivated has run.
     */
    private fun activate(pop: BuzzAdPop): Boolean {
        var activated = false
        pop.activate(listener { activated = true })
        waitUntil(15_000) { activated }
        return activated
    }

    private fun listener(onActivated: () -> Unit) = object : BuzzAdPop.PopActivateListener {
        override fun onActivated() = onActivated()

        // A failed activation throws an AssertionError from wherever the SDK calls the listener.
        override fun onActivationFailed(e: Throwable) = throw AssertionError(e)
    }

    /** The control service as the system runs it for this start. */
    private fun startService(intent: Intent): ServiceController<DefaultPopControlService> =
        Robolectric.buildService(DefaultPopControlService::class.java, intent).create().startCommand(0, 1)

    /**
     * Lists every view added as a window through the application's window manager, including
     * overlays over other apps.
     */
    private fun windowViews(): List<View> {
        val windowManager = app.getSystemService(Context.WINDOW_SERVICE) as WindowManager
        return Shadow.extract<ShadowWindowManagerImpl>(windowManager).views
    }

    /**
     * A down and an up event at (1, 1), 50 ms apart, then idling the main looper so click handling
     * posted by the view runs before the method returns.
     */
    private fun tap(view: View) {
        val now = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(now, now + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idle()
    }


    /**
     * Walks the tree depth-first, in child order, and returns every TextView, including those
     * nested in groups.
     */
    private fun textViews(view: View): List<TextView> = when (view) {
        is TextView -> listOf(view)
        is ViewGroup -> (0 until view.childCount).flatMap { textViews(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Polls until value() returns something non-null, keeps that value and returns it, so the
     * caller gets the same object the check saw.
     */
    private fun <T : Any> waitFor(value: () -> T?): T {
        var found: T? = null
        waitUntil(15_000) { value()?.also { found = it } != null }
        return found!!
    }

    companion object {
        /**
         * The unit used for the feed, the pop and the server's ads and articles.
         */
        private const val UNIT = "pop-unit"
        private const val PERMISSION_SCREEN = "com.zenvitec.buzzad.benefit.pop.permission.BuzzPermissionActivity"

        val server: BenefitServer by lazy {
            BenefitServer.start(0).also { ServerUrlSettings.useBaseUrl(it.baseUrl()) }
        }

        @JvmStatic
        @AfterClass
        fun resetBenefit() {
            FeedTest.resetBenefit()
            // The next two lines drop the benefit providers, so a new init registers fresh ones.
            BuzzAdPop.instance = null
            Injection.providerMap.remove("BuzzAdBenefit")
            Injection.providerMap.remove("BuzzAdBenefit-pop")
        }
    }
}

