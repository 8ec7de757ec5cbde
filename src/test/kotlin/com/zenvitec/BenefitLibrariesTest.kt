/*
 * Exercises the benefit libraries under Robolectric against a BenefitServer started fresh for each
 * test. The areas covered are remote config, sessions and unit settings, BI event queueing and
 * posting, the error tracker's Sentry setup, the notification permission flow, the overlay
 * monitor, the config worker, the lottery and its ticket rules, the browser's install-check
 * interface and the bottom sheet. startServer points ServerUrlSettings at the server first, so
 * every Retrofit client built in a test reads its base URL from ServerUrlSettings.get. stopServer
 * resets RxJavaPlugins, so the TestScheduler installed by the BI test never drives another test's
 * computation work. Async results are read through TestObserver, and awaitSingle waits for a value
 * or an error and then requires a value.
 */
package com.zenvitec

import android.Manifest
import android.app.Activity
import android.content.Context
import android.content.pm.PackageManager
import android.os.Looper
import android.webkit.WebView
import org.robolectric.RuntimeEnvironment
import benefit.server.BenefitServer
import com.google.gson.Gson
import com.zenvitec.bi.BIConfig
import com.zenvitec.bi.Injection
import com.zenvitec.bi.entity.AppInfo
import com.zenvitec.bi.entity.Event
import android.view.View
import androidx.fragment.app.Fragment
import com.zenvitec.buzzad.browser.js.InstallCheckJavascriptInterface
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheet
import com.zenvitec.buzzresource.bottomsheet.ZenvitecBottomSheetFragmentProvider
import com.zenvitec.lib.buzzsettingsmonitor.OverlaySettingsMonitor
import com.zenvitec.lib.buzzsettingsmonitor.SettingsMonitor
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.config.RemoteConfig
import com.zenvitec.lib.endpoint.ServerDomain
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.lib.errortracker.BuzzErrorTracker
import com.zenvitec.lib.errortracker.ExceptionUtils
import com.zenvitec.lib.apiclient.ApiClientModule
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideSessionServiceApiFactory
import com.zenvitec.lib.apiclient.ApiClientModule_ProvideUnitServiceApiFactory
import com.zenvitec.lib.session.SessionModule
import com.zenvitec.lib.session.data.cache.SessionSharedPreferenceCache
import com.zenvitec.lib.session.data.repository.SessionRepositoryImpl
import com.zenvitec.lib.session.data.source.SessionCacheDataSource
import com.zenvitec.lib.session.data.source.SessionRemoteDataSource
import com.zenvitec.lib.session.domain.SessionUseCase
import com.zenvitec.lib.session.domain.model.SessionRequest
import com.zenvitec.lib.unit.UnitModule
import com.zenvitec.lib.unit.data.UnitLocalDataSource
import com.zenvitec.lib.unit.data.UnitRepositoryImpl
import com.zenvitec.lib.unit.data.cache.MemoryCache
import com.zenvitec.lib.unit.data.mapper.BenefitSettingsMapper
import com.zenvitec.lib.unit.data.mapper.ErrorTypeMapper
import com.zenvitec.lib.unit.data.mapper.LockScreenSettingsMapper
import com.zenvitec.lib.unit.data.mapper.UnitMapper
import com.zenvitec.lib.unit.data.mapper.UnitTypeMapper
import com.zenvitec.lib.unit.domain.FetchBenefitUnitUseCase
import com.zenvitec.lib.unit.domain.GetBenefitUnitUseCase
import com.zenvitec.lib.unit.domain.model.BenefitSettings
import com.zenvitec.lib.unit.domain.model.ErrorType
import com.zenvitec.lib.unit.domain.model.UnitException
import com.zenvitec.lib.unit.domain.model.UnitType
import com.zenvitec.lib.config.data.worker.ConcurrentOneWorker
import com.zenvitec.lottery.Lottery
import com.zenvitec.lottery.LotteryTicket
import com.zenvitec.lottery.LotteryUseCase
import com.zenvitec.lottery.data.LotteryMapper
import com.zenvitec.lottery.data.LotteryRemoteDataSource
import com.zenvitec.lottery.data.LotteryRepositoryImpl
import com.zenvitec.lottery.di.LotteryModule_ProvideLotteryServiceApiFactory
import com.zenvitec.permission.BuzzPermission
import com.zenvitec.permission.GrantStatus
import com.zenvitec.permission.internal.PermissionActivity
import io.reactivex.Single
import io.reactivex.observers.TestObserver
import io.reactivex.plugins.RxJavaPlugins
import io.reactivex.schedulers.Schedulers
import io.reactivex.schedulers.TestScheduler
import io.sentry.Sentry
import io.sentry.SentryEvent
import io.sentry.protocol.SentryException
import io.sentry.protocol.SentryStackFrame
import io.sentry.protocol.SentryStackTrace
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowSettings
import retrofit2.HttpException
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import java.util.concurrent.TimeUnit

/**
 * The benefit libraries' jobs against the benefit server stand-in: remote config, session and
 * unit settings, BI events,
 * the error tracker, the permission helper, the overlay settings monitor, the lottery and the
 * browser's install-check interface.
 */
@RunWith(RobolectricTestRunner::class)
class BenefitLibrariesTest {
    /**
     * This is the Application context, used wherever a library needs a Context but not an
     * Activity.
     */
    private val context: Context = RuntimeEnvironment.getApplication()
    private lateinit var server: BenefitServer

    @Before
    fun startServer() {
        server = BenefitServer.start(0)
        // This is set before any library object or Retrofit client is built, since base URLs are
        // read from ServerUrlSettings when clients are made.
        ServerUrlSettings.useBaseUrl(server.baseUrl())
    }

    @After
    fun stopServer() {
        // This undoes setComputationSchedulerHandler from the BI test. Without it, later
        // computation work would run on a TestScheduler that nobody advances.
        RxJavaPlugins.reset()
        server.stop()
    }

    @Test
    fun remoteConfigIsFetchedForItsUnitAndReadWithDefaults() {
        // "limit" holds a non-number, so getLong below has to fall back to its default.
        server.unit("unit-1").configs.putAll(mapOf("pop_enabled" to "true", "multiplier" to "1.5", "limit" to "x"))
        val config = RemoteConfig(context, ConfigParams.Builder("app-1").unitId("unit-1").build())
        // The constructor starts the fetch. isUpdateRequired turning false is taken as the sign
        // that the values arrived.
        await { true.takeIf { !config.isUpdateRequired() } }
        assertTrue(config.getBoolean("pop_enabled", false))
        // Delta 0.0 is enough: 1.5 is exact in binary, so the parsed value must equal it exactly.
        assertEquals(1.5, config.getDouble("multiplier", 1.0), 0.0)
        // unparsable and missing values fall back to the default
        assertEquals(7L, config.getLong("limit", 7L))
        assertEquals("none", config.getString("missing", "none"))
        // fetchConfigs returns the raw strings, so the value here is the text "1.5", not a number.
        assertEquals("1.5", config.fetchConfigs().blockingGet().getValue("multiplier"))
    }

    @Test
    fun aSessionIsMadePerDeviceAndKeptAndAUnitsSettingsAreFetched() {
        // The trailing slash is added because Retrofit rejects a baseUrl that does not end in one.
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.BASE).url + "/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        val apis = ApiClientModule()
        val module = SessionModule()
        val preferences = context.getSharedPreferences("session-test", Context.MODE_PRIVATE)
        // The use case is wired by hand from the module's providers. Its SharedPreferences cache
        // uses its own file name, "session-test".
        val sessions = SessionUseCase(
            SessionRepositoryImpl(
                SessionCacheDataSource(SessionSharedPreferenceCache(preferences), module.provideIoScheduler()),
                SessionRemoteDataSource(
                    ApiClientModule_ProvideSessionServiceApiFactory.provideSessionServiceApi(apis, retrofit),
                    module.provideIoScheduler(), module.provideSessionMapper(), module.provideSessionRequestMapper(), module.provideParamsBuilder(),
                ),
            ),
            module.provideMainScheduler(),
        )
        // Nothing is cached before the first request, so getSession answers null.
        assertNull(sessions.getSession())
        // gender and birthYear are named arguments after the six positional fields. The birth year
        // reaches the server's device profile as the string "1990".
        val request = SessionRequest("app-1", "user-1", "ifa-1", "Pixel", "ko_KR", "1080x1920", gender = "F", birthYear = 1990)
        val first = awaitSingle(sessions.requestSession(request))
        // requestSession caches what it returns, so the cached session equals the response.
        assertEquals(first, sessions.getSession())
        // The server keys its sessions by session key and records the device behind each one.
        val device = server.sessions[first.sessionKey]!!
        assertEquals(device.id, first.userDeviceId)
        assertEquals("1990", device.profile["birth_year"])
        // the same device keeps its id and gets a new key; an incomplete request is refused unsent
        val second = awaitSingle(sessions.requestSession(request))
        // Repeating the same request keeps userDeviceId but issues a different sessionKey.
        assertEquals(first.userDeviceId, second.userDeviceId)
        assertFalse(first.sessionKey == second.sessionKey)
        // An empty adId is refused with IllegalArgumentException. devices.size staying 1 below
        // shows the refused request never reached the server.
        val refused = sessions.requestSession(request.copy(adId = "")).test()
        await { refused.takeIf { it.errorCount() > 0 } }.assertError(IllegalArgumentException::class.java)
        assertEquals(1, server.devices.size)

        // The ratios are stored as ints and expected back mapped into BenefitSettings.
        server.unit("unit-9").settings.putAll(mapOf("ad_ratio" to 3, "article_ratio" to 1))
        val repository = UnitRepositoryImpl(
            ApiClientModule_ProvideUnitServiceApiFactory.provideUnitServiceApi(apis, retrofit), UnitLocalDataSource(MemoryCache()),
            UnitModule().provideIoScheduler(), UnitMapper(BenefitSettingsMapper(), LockScreenSettingsMapper(), UnitTypeMapper()), ErrorTypeMapper(),
        )
        // The use case is invoked as a function with the unit id. GetBenefitUnitUseCase on the
        // same repository then answers with the same unit directly, without a Single.
        val unit = awaitSingle(FetchBenefitUnitUseCase(repository, UnitModule().provideMainScheduler())("unit-9"))
        assertEquals(UnitType.BENEFIT_FEED, unit.type)
        assertEquals(BenefitSettings(adRatio = 3, articleRatio = 1), unit.benefitSettings)
        assertEquals(unit, GetBenefitUnitUseCase(repository)("unit-9"))
        // An id the server doesn't know ends in a UnitException whose errorType is NOT_FOUND.
        val missing = FetchBenefitUnitUseCase(repository, UnitModule().provideMainScheduler())("unit-x").test()
        await { missing.takeIf { it.errorCount() > 0 } }
        assertEquals(ErrorType.NOT_FOUND, (missing.errors().single() as UnitException).errorType)
    }

    @Test
    fun biEventsAreQueuedInRoomAndPostedWithTheAppsSettings() {
        // the queue is sent once its period (10 minutes at least) has passed: time is the test's
        val time = TestScheduler()
        // Every lookup of the computation scheduler now returns this TestScheduler, so the
        // periodic flush only happens when the test advances it.
        RxJavaPlugins.setComputationSchedulerHandler { time }
        val injection = Injection(context, "app-bi", "")
        var appInfo: AppInfo? = null
        // init reports the SDK start to the server and calls back with the AppInfo. The check on
        // sdkStarts below proves the server saw app_id "app-bi".
        injection.appInfoHandler.init { appInfo = it }
        await { appInfo }
        assertEquals("app-bi", server.sdkStarts.single().get("app_id").asString)
        val tracker = injection.buildEventTracker(BIConfig(), injection.appInfoHandler)
        tracker.trackEvent(Event.Builder().unitId(42L).type("impression").name("feed").attributes(mapOf("ad" to 7)).build())
        tracker.trackEvent(Event.Builder().unitId(42L).type("click").name("feed").build())
        // Both events must be in the queue table before time moves, or the flush would post fewer
        // than two. The query runs on io because Room refuses queries on the main thread by
        // default.
        await { injection.eventsDao.getEventsCount(0).subscribeOn(Schedulers.io()).blockingGet().takeIf { it == 2 } }
        // Time is advanced on another thread so this one keeps polling the server. Eleven minutes
        // is past the ten-minute minimum period.
        Thread { time.advanceTimeBy(11, TimeUnit.MINUTES) }.start()
        await { server.biEvents.takeIf { it.size == 2 } }
        val sent = server.biEvents.map { it.asJsonObject }
        // Sorting then reversing gives [impression, click] whatever order the server received them
        // in: sorted is [click, impression], and reversed is [impression, click].
        assertEquals(listOf("impression", "click"), sent.map { it.get("type").asString }.sorted().reversed())
        assertEquals(7, sent.first { it.get("type").asString == "impression" }.getAsJsonObject("attributes").get("ad").asInt)
        // sent[0] is whichever event arrived first. Both carry unit 42, so either order passes.
        assertEquals(42L, sent[0].get("unit_id").asLong)
        // the posted events leave the queue
        await { injection.eventsDao.getEventsCount(0).subscribeOn(Schedulers.io()).blockingGet().takeIf { it == 0 } }
    }

    @Test
    fun theAppsSettingsAreStoredAndFilteredTypesAreNotQueued() {
        // The filter is registered before the app starts, so the AppInfo returned on SDK start
        // carries it.
        server.biTypeFilter.add("debug")
        val injection = Injection(context, "app-filter", "")
        var appInfo: AppInfo? = null
        injection.appInfoHandler.init { appInfo = it }
        await { appInfo }
        assertEquals(setOf("debug"), appInfo!!.filter)
        // a second start takes the stored settings (fresh for an hour) without asking the server
        var again: AppInfo? = null
        // A fresh Injection for the same app id takes the stored AppInfo. The same eventGuid and a
        // single recorded SDK start show the server was not asked again.
        Injection(context, "app-filter", "").appInfoHandler.init { again = it }
        await { again }
        assertEquals(appInfo!!.eventGuid, again!!.eventGuid)
        assertEquals(1, server.sdkStarts.size)
    }

    @Test
    fun theErrorTrackerStartsSentryWithNoDsnAndKeepsOnlyItsOwnEvents() {
        // The DSN is empty, so Sentry has no destination and reports itself not enabled.
        val tracker = BuzzErrorTracker.init(context, "")
        tracker.addTag("unit", "1")
        // no DSN: nothing is ever sent
        assertFalse(Sentry.isEnabled())
        // The check goes by the module of the stack frame. A frame under com.zenvitec counts, a
        // frame in another app's package does not, and an event with no exceptions does not count
        // either.
        assertTrue(ExceptionUtils.isZenvitecEvent(eventFrom("com.zenvitec.lib.config.RemoteConfig")))
        assertFalse(ExceptionUtils.isZenvitecEvent(eventFrom("com.renritix.tvmaster.view.main.MainActivity")))
        assertFalse(ExceptionUtils.isZenvitecEvent(SentryEvent()))
    }

    @Test
    fun thePermissionHelperAsksOnItsScreenAndReturnsTheAnswer() {
        val app = shadowOf(RuntimeEnvironment.getApplication())
        // The permission is denied first, so the helper has to ask through its own screen.
        app.denyPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // test() subscribes now, and the answer only arrives after the screen's result callback
        // below.
        val asked = BuzzPermission().requestNotificationPermissionIfNeeded(context).test()
        // The helper starts PermissionActivity. Its intent is taken from the application's
        // started-activity queue and used to build that screen.
        val intent = app.nextStartedActivity
        assertEquals(PermissionActivity::class.java.name, intent.component!!.className)
        val screen = Robolectric.buildActivity(PermissionActivity::class.java, intent).setup().get()
        // Request code 0 and a DENIED result are fed in as the system would after the dialog. The
        // Single then emits DENIED and the screen finishes itself.
        screen.onRequestPermissionsResult(0, arrayOf(Manifest.permission.POST_NOTIFICATIONS), intArrayOf(PackageManager.PERMISSION_DENIED))
        asked.assertValue(GrantStatus.DENIED)
        assertTrue(screen.isFinishing)

        // already granted: the answer comes at once, with no screen
        while (app.nextStartedActivity != null) continue
        app.grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // With the permission granted, GRANTED is already there when assertValue runs straight
        // after test(), so no screen is involved.
        BuzzPermission().requestNotificationPermissionIfNeeded(context).test().assertValue(GrantStatus.GRANTED)
        assertNull(app.nextStartedActivity)
    }

    @Test
    fun theOverlayMonitorBringsTheAppBackOnceOverlaysAreAllowed() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Overlays start disallowed, so the monitor has nothing to report at first.
        ShadowSettings.setCanDrawOverlays(false)
        // 7 is the request code the monitor must echo back in its result intent.
        OverlaySettingsMonitor(activity, Activity::class.java, 7).run()
        // Half a second plus an idle main looper gives the monitor time to act. With overlays
        // still off, nothing may be started.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(activity).nextStartedActivity)
        ShadowSettings.setCanDrawOverlays(true)
        // Once overlays are allowed, the monitor starts an intent back to the given Activity
        // class, carrying a true result and the request code.
        val back = await { shadowOf(activity).nextStartedActivity }
        assertTrue(back.getBooleanExtra(SettingsMonitor.KEY_SETTINGS_RESULT, false))
        assertEquals(7, back.getIntExtra(SettingsMonitor.KEY_SETTINGS_REQUEST_CODE, 0))
    }

    @Test
    fun theLotteryListsDrawsOneNumberADayAndNamesItsWinners() {
        val retrofit = Retrofit.Builder()
            .baseUrl(ServerUrlSettings.get(ServerDomain.LOTTERY).url + "/")
            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
            .addConverterFactory(GsonConverterFactory.create(Gson()))
            .build()
        // The API is called directly first, to see that the server lists exactly one lottery, with
        // id "1".
        val api = LotteryModule_ProvideLotteryServiceApiFactory.provideLotteryServiceApi(retrofit)
        val lottery = LotteryUseCase(LotteryRepositoryImpl(LotteryRemoteDataSource(api, LotteryMapper())))
        assertEquals(listOf("1"), api.listLotteries().blockingFirst().lotteries.map { it.id })

        val ticket = awaitSingle(lottery.getLottery())
        // A new ticket holds no numbers and may draw.
        assertEquals(0, ticket.countNumbers())
        assertTrue(ticket.drawable())
        // Each draw adds one number to the ticket.
        val drawn = lottery.draw(ticket.lottery.id).blockingGet()
        assertEquals(1, drawn.countNumbers())
        // one number a day
        val again = lottery.draw(ticket.lottery.id).test().awaitDone(5, TimeUnit.SECONDS)
        assertEquals(409, (again.errors().single() as HttpException).code())

        // the last day: the ticket holding all six winning numbers wins
        val open = server.lotteries[1L]!!
        // This tops the anonymous ticket up to six numbers with the first five values in 1..45 it
        // doesn't already hold. If it holds 3, it gains [1, 2, 4, 5, 6].
        open.tickets["anonymous"]!!.addAll((1..45).filter { it !in open.tickets["anonymous"]!! }.take(5))
        // The winning numbers become exactly the ticket's six, so the ticket has to win.
        open.winningNumbers.addAll(open.tickets["anonymous"]!!)
        // Day 6 is what isLastDay checks for below.
        open.day = 6
        val last = awaitSingle(lottery.getLottery())
        assertTrue(last.lottery.isLastDay())
        assertTrue(last.isComplete())
        assertTrue(last.isWinner())
        // The server then lists the anonymous account as the only winner.
        assertEquals(listOf("anonymous"), api.listWinners("1").blockingFirst().winners.map { it.accountId })
    }

    @Test
    fun theConfigWorkerRunsOneWorkForConcurrentCallersAndAgainOnceItEnds() {
        val calls = java.util.concurrent.atomic.AtomicInteger()
        val gate = java.util.concurrent.CountDownLatch(1)
        // The work blocks on the gate, so both run() calls below are made while the first
        // execution is still running.
        val worker = ConcurrentOneWorker {
            gate.await()
            // Only the second execution throws, which tells a fresh run apart from a reused
            // result.
            if (calls.incrementAndGet() == 2) throw IllegalStateException("second work fails")
            "config"
        }
        val first = worker.run().test()
        val second = worker.run().test()
        // This gives both subscriptions time to attach to the one running work before the gate
        // opens.
        Thread.sleep(500)
        gate.countDown()
        assertEquals("config", first.awaitDone(5, TimeUnit.SECONDS).values().single())
        assertEquals("config", second.awaitDone(5, TimeUnit.SECONDS).values().single())
        // One call shows the two concurrent callers shared a single execution and both got its
        // "config".
        assertEquals(1, calls.get())
        // the finished work is not reused: the next caller runs it again, and its failure reaches it
        Thread.sleep(300)
        worker.run().test().awaitDone(5, TimeUnit.SECONDS).assertError(IllegalStateException::class.java)
        assertEquals(2, calls.get())
    }

    @Test
    fun aLotteryTicketIsDrawableFailedOrWinningByTheDayAndItsNumbers() {
        // Builds a ticket for lottery 1 whose numbers are padded with nulls to six slots. For
        // example, listOf(1, 2, 3) becomes [1, 2, 3, null, null, null].
        fun ticket(day: Int, active: Boolean, numbers: List<Int>, winning: List<Int>? = null) =
            LotteryTicket(Lottery(1, active, day, winning), numbers + List(6 - numbers.size) { null })
        // one number behind or caught up may draw; two behind has failed
        assertTrue(ticket(4, true, listOf(1, 2, 3)).drawable())
        // Three numbers on day 4 leave indices 3 and 4 open to draw.
        assertEquals(listOf(3, 4), ticket(4, true, listOf(1, 2, 3)).drawableIndices)
        assertTrue(ticket(4, true, listOf(1, 2, 3, 4)).drawable())
        // Two numbers on day 4 is two behind, so the ticket has failed and may not draw.
        assertTrue(ticket(4, true, listOf(1, 2)).failed())
        assertFalse(ticket(4, true, listOf(1, 2)).drawable())
        // a closed lottery: only a ticket with every day's number is still in
        assertTrue(ticket(4, false, listOf(1, 2, 3)).failed())
        assertFalse(ticket(4, false, listOf(1, 2, 3, 4)).failed())
        val full = listOf(5, 9, 13, 21, 34, 40)
        // Matching is by the set of numbers, so the reversed list still wins.
        assertTrue(ticket(6, false, full, full.reversed()).isWinner())
        // One number differs (40 against 41), and that is enough to lose.
        assertFalse(ticket(6, false, full, listOf(5, 9, 13, 21, 34, 41)).isWinner())
        // With no winning numbers (null), no ticket wins.
        assertFalse(ticket(6, false, full).isWinner())
    }

    @Test
    fun theBrowsersInstallCheckInterfaceChecksLaunchesAndOpensLinks() {
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val webView = WebView(activity)
        val js = InstallCheckJavascriptInterface(webView)
        // This is the name the interface is exposed under to the page's JavaScript.
        assertEquals("BuzzAd", js.getInterfaceName())
        // The test app's own package counts as installed. An absent name or null answers false.
        assertTrue(js.checkInstall(context.packageName))
        assertFalse(js.checkInstall("com.example.absent"))
        assertFalse(js.checkInstall(null))
        // A successful launch starts an activity for the package, seen in the application's
        // started-activity queue.
        assertTrue(js.launchPackage(context.packageName))
        assertNotNull(shadowOf(activity.application).nextStartedActivity)
        assertFalse(js.launchPackage("com.example.absent"))
        // The load is only checked after the main looper is idled, since it runs there rather than
        // on this call.
        js.openLink("https://landing.example/ad")
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("https://landing.example/ad", shadowOf(webView).lastLoadedUrl)
    }

    @Test
    fun theBottomSheetShowsItsProvidersFragmentWithTheCallersArguments() {
        // The sheet gets the provider class and a Bundle, and builds its fragment through that
        // provider.
        ZenvitecBottomSheet.startActivity(context, SheetContent::class.java, android.os.Bundle().apply { putString("url", "https://landing.example/") })
        val intent = shadowOf(RuntimeEnvironment.getApplication()).nextStartedActivity
        val sheet = Robolectric.buildActivity(ZenvitecBottomSheet::class.java, intent).setup().get()
        // The provider's fragment sits in bz_bottom_sheet_container and carries the Bundle given
        // to startActivity.
        val fragment = sheet.supportFragmentManager.findFragmentById(com.zenvitec.buzzresource.R.id.bz_bottom_sheet_container)!!
        assertEquals("https://landing.example/", fragment.requireArguments().getString("url"))
        // a tap on the dimmed background closes the sheet
        (fragment.requireView().parent.parent as View).performClick()
        assertTrue(sheet.isFinishing)
    }

    class SheetContent : ZenvitecBottomSheetFragmentProvider {
        /**
         * Hands the sheet a Content fragment with the caller's Bundle attached as its arguments.
         */
        override fun getFragment(context: Context, arguments: android.os.Bundle?): Fragment =
            Content().apply { this.arguments = arguments }
    }

    class Content : Fragment() {
        /**
         * A bare TextView is enough content for the sheet to host and click around.
         */
        override fun onCreateView(inflater: android.view.LayoutInflater, container: android.view.ViewGroup?, savedInstanceState: android.os.Bundle?) =
            android.widget.TextView(inflater.context)
    }

    /**
     * Builds a Sentry event whose only exception has a single stack frame in the given module,
     * which is all the module check needs.
     */
    private fun eventFrom(module: String) = SentryEvent().apply {
        exceptions = listOf(SentryException().apply {
            stacktrace = SentryStackTrace(listOf(SentryStackFrame().apply { this.module = module }))
        })
    }

    /** Waits for a Single that answers on the main thread. */
    private fun <T : Any> awaitSingle(single: Single<T>): T {
        // assertNoErrors after the wait turns an error into a test failure instead of an empty
        // result.
        val observer: TestObserver<T> = single.test()
        await { observer.takeIf { it.valueCount() > 0 || it.errorCount() > 0 } }
        observer.assertNoErrors()
        return observer.values().single()
    }
}
