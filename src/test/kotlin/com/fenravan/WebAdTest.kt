/*
 * Robolectric tests that drive the web ad SDK's controller, JavaScript bridge, WebView client and
 * advertising-id task, and check what reaches the host's AdListener. Before each test, a local
 * FenravanServer starts on a free port with one ad in section 7. The SDK is pointed at it through
 * the fenravan.url system property, which is cleared again afterwards. SDK callbacks come from
 * worker threads that post to the main looper, so await keeps idling that looper and polling a
 * condition. Recorder turns every listener call into a kind:id:type:status:message string, so
 * assertions compare plain string lists.
 */
package com.fenravan

import android.app.Activity
import android.app.ActivityManager
import android.content.ComponentName
import android.content.Intent
import android.graphics.Color
import android.os.Binder
import android.os.Handler
import android.os.Looper
import android.os.Parcel
import com.fenravan.sdk.advertising.AdIdCallback
import com.fenravan.sdk.advertising.AdIdFetcher
import com.fenravan.sdk.advertising.GetAdIdTask
import com.fenravan.sdk.common.SessionIds
import com.fenravan.sdk.request.RequestBuilder2
import com.fenravan.sdk.request.SessionPersister
import com.fenravan.sdk.session.VideoAdTracker
import com.fenravan.sdk.webview.AdWebController
import com.fenravan.sdk.webview.WebViewInitializer
import com.mmc.man.AdListener
import com.mmc.man.data.AdData
import com.mmc.man.view.AdManView
import fenravan.server.FenravanServer
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.net.URL
import java.util.concurrent.CopyOnWriteArrayList

/** The web ad SDK's jobs, through its own classes as they call each other, against the ad server stand-in. */
@RunWith(RobolectricTestRunner::class)
class WebAdTest {
    private lateinit var server: FenravanServer
    private lateinit var activity: Activity
    /**
     * JUnit 4 makes a new test-class instance for each test method, so each test starts with an
     * empty recorder.
     */
    private val heard = Recorder()

    /** What the host's AdListener hears: kind:id:type:status:message. */
    class Recorder : AdListener {
        // A thread-safe list, since listener calls may come from a thread other than the test's.
        val calls = CopyOnWriteArrayList<String>()
        override fun onAdEvent(view: Any?, id: String?, type: String?, status: String?, message: String?) { calls += "event:$id:$type:$status:$message" }
        override fun onAdFailCode(view: Any?, id: String?, type: String?, status: String?, message: String?) { calls += "fail:$id:$type:$status:$message" }
        override fun onAdErrorCode(view: Any?, id: String?, type: String?, status: String?, message: String?) { calls += "error:$id:$type:$status:$message" }
        override fun onPermissionSetting(view: Any?, id: String?) { calls += "permission:$id" }
        override fun onAdSuccessCode(view: Any?, id: String?, type: String?, status: String?, message: String?) { calls += "success:$id:$type:$status:$message" }
    }

    @Before
    fun start() {
        // Port 0 lets the server pick a free port; baseUrl then reports the real address.
        server = FenravanServer.start(0)
        server.putAd(7, FenravanServer.Ad("Drama night", "https://ads.example/landing", "#FF0000"))
        // Set before any controller is built, so the SDK's requests go to this server.
        System.setProperty("fenravan.url", server.baseUrl())
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
    }

    @After
    fun stop() {
        server.stop()
        System.clearProperty("fenravan.url")
    }

    @Test
    fun theContentsPageLoadsWithTheRequestAndTheServersAdReachesTheListener() {
        val data = adData("1")
        val controller = controller(data)
        // The request params pass through the controller; the adid value comes back form-encoded,
        // with the space turned into +, as asserted below.
        controller.requestAd(arrayOf("adid", "ad id 1"), arrayOf("optout", "0"), data, "ad id 1", "install-1", Handler(Looper.getMainLooper()))
        idle()
        val page = shadowOf(controller.webView).lastLoadedUrl
        // The page is the server's contents.html under the SDK's version path, and it really
        // serves the adStart entry point.
        assertEquals(server.baseUrl() + "sdk/js/ver/200/contents.html", page)
        assertTrue(URL(page).readText().contains("function adStart(params)"))
        val params = controller.requestParams
        assertEquals("ad+id+1", params.getString("adid"))
        assertEquals("install-1", params.getString("installID"))
        assertEquals("0", params.getString("optout"))

        // the page asks the ad server with the request RequestBuilder2 and DeviceInfo build
        val query = RequestBuilder2(activity, data).buildRequest("ad id 1", "sd-1", "puid-1", "")
        // The query opens with publisher 11, media 22 and section 7 from adData, then the ids
        // passed in, then the encoded app name and the raw package; the ad id's space is left raw,
        // hence the replace below.
        assertTrue(query, query.startsWith("a_publisher=11&a_media=22&a_section=7&d_adid=ad id 1&d_sdid=sd-1&d_app_name=TV+Master&d_app_id=com.renritix.tvmaster&"))
        val ad = URL(server.baseUrl() + "ad?" + query.replace(" ", "%20")).readText()
        // The session id the server issued; after success the SDK must hold it in SessionIds and
        // in its preferences.
        val sid = JSONObject(ad).getString("sid")
        assertEquals("Drama night", JSONObject(ad).getString("title"))

        // Hands the server's JSON to the bridge the way the page does after a successful load.
        controller.bridge.adSuccuss("success", "200", ad)
        await { heard.calls.isNotEmpty() }
        // apiModule "0": the settings JSON is applied but not forwarded
        assertEquals(listOf("success:ad-1:success:200:"), heard.calls)
        // The ad's #FF0000 colour becomes the WebView's background.
        assertEquals(Color.RED, shadowOf(controller.webView).backgroundColor)
        assertEquals(sid, SessionIds.sid)
        // Read back from SessionPersister.PREFS in private mode (0), proving the id was persisted
        // and not only kept in memory.
        assertEquals(sid, activity.getSharedPreferences(SessionPersister.PREFS, 0).getString(SessionIds.sidKey, null))

        // no ad in the section: the page reports the fail code
        val none = URL(server.baseUrl() + "ad?a_section=8").readText()
        // Section 8 has no ad, so the server answers with result 204.
        assertEquals("204", JSONObject(none).getString("result"))
    }

    @Test
    fun bridgeEventsReachTheListenerAndClicksOpenTheirLinks() {
        val controller = controller(adData("1"))
        // The bridge reports through this handler; since it is on the main looper, await's idling
        // runs what it posts.
        controller.callbackHandler = Handler(Looper.getMainLooper())
        val bridge = controller.bridge

        // A failure arrives as fail:id:code:message with an empty last field.
        bridge.adFail("204", "nofill", "")
        await { heard.calls.size == 1 }
        assertEquals("fail:ad-1:204:nofill:", heard.calls.last())

        bridge.adLog("a log line", "conf", "1")
        bridge.adEvent("imp", "", "")
        bridge.adEvent("imp", "", "")
        // Waits for at least two calls, then idles once more so that a late third call would still
        // show in the exact list below.
        await { heard.calls.size >= 2 }
        idle()
        // a log is dropped, and an event that repeats the one before is ignored
        assertEquals(listOf("fail:ad-1:204:nofill:", "event:ad-1:imp::"), heard.calls)

        // An mraid open with a url starts an activity for that url and reports both adclick and
        // open (the latter with the raw JSON), bringing the count to 4.
        bridge.adMraid("open", "mraid", "{\"url\":\"https://ads.example/mraid\"}")
        await { heard.calls.size == 4 }
        assertEquals("https://ads.example/mraid", shadowOf(activity.application).nextStartedActivity.dataString)
        assertTrue(heard.calls.containsAll(listOf("event:ad-1:adclick::", "event:ad-1:open::{\"url\":\"https://ads.example/mraid\"}")))

        // the page's own navigations: an mraid:// command, then a click on the ad
        val client = shadowOf(controller.webView).webViewClient
        client.shouldOverrideUrlLoading(controller.webView, "mraid://close")
        await { heard.calls.size == 6 }
        assertTrue(heard.calls.containsAll(listOf("event:ad-1:close::", "event:ad-1:close::{}")))
        client.shouldOverrideUrlLoading(controller.webView, "https://ads.example/landing")
        // Advances the main looper's clock by 400 ms so that delayed work for the click gets to
        // run.
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(400))
        await { heard.calls.size == 7 }
        assertEquals("event:ad-1:adclick::", heard.calls.last())
        assertEquals("https://ads.example/landing", shadowOf(activity.application).nextStartedActivity.dataString)
    }

    @Test
    fun aForegroundCheckWithTheAppInTheBackgroundReachesTheListenerInTurnWithThePagesEvents() {
        val controller = controller(adData("1"))
        controller.callbackHandler = Handler(Looper.getMainLooper())
        // The app's only process is marked cached, a background importance, so the foreground
        // check finds the app not in front.
        shadowOf(activity.getSystemService(ActivityManager::class.java)).setProcesses(listOf(ActivityManager.RunningAppProcessInfo(
            activity.packageName, 1, null).apply { importance = ActivityManager.RunningAppProcessInfo.IMPORTANCE_CACHED }))
        controller.bridge.adEvent("imp", "", "")
        controller.bridge.adForegroundCheck("320", "50", "")
        controller.bridge.adEvent("imp", "", "")
        await { heard.calls.size == 3 }
        // Sorted because the check's report and the impressions may arrive in either order; the
        // check reports app_lifecycle_back with status 5000, and both imp events count since the
        // check came between them.
        assertEquals(listOf("event:ad-1:app_lifecycle_back:5000:", "event:ad-1:imp::", "event:ad-1:imp::"), heard.calls.sorted())
    }

    @Test
    fun verificationStartsAnOmidSessionAndVideoEventsReachItInOrder() {
        val banner = controller(adData("1"))
        banner.callbackHandler = Handler(Looper.getMainLooper())
        // The settings carry one verification entry whose script url is on verify.example; loading
        // with it starts the session.
        banner.bridge.adSuccuss("success", "200", settings(""))
        // Polls until the tracker has a session that has recorded an impression, then checks the
        // full event order.
        val session = await { banner.videoTracker?.adSession?.takeIf { "impression" in it.events } }!!
        assertEquals(listOf("sessionStart", "loaded", "impression"), session.events)
        assertEquals(banner.webView, session.adView)
        // The SDK fetched the measurement script from the server's omjs path.
        assertTrue(server.requests().contains("/sdk/Test/omjs/omsdk-v1.js"))

        val video = controller(adData("4"))
        video.callbackHandler = Handler(Looper.getMainLooper())
        // apiMode 4 with a duration of 30 gives a VideoAdTracker, whose start event carries the
        // 30-second duration.
        video.bridge.adSuccuss("success", "200", settings("\"duration\":30,"))
        val videoSession = await { video.videoTracker?.adSession?.takeIf { "impression" in it.events } }!!
        assertTrue(video.videoTracker is VideoAdTracker)
        // Quartile, pause, resume and complete events go through the bridge in the order their
        // session events are expected.
        for (event in listOf("firstQ", "midQ", "thirdQ", "video_pause", "video_resume", "complete")) video.bridge.adEvent(event, "", "")
        await { "complete" in videoSession.events }
        assertEquals(listOf("sessionStart", "loaded:skippable=false,skipOffset=null,autoPlay=false,position=PREROLL",
            "playerStateChange:NORMAL", "impression", "start:30.0:0.0", "firstQuartile", "midpoint", "thirdQuartile",
            "pause", "resume", "complete"), videoSession.events)

        // a verification whose script address is no URL starts no session
        val broken = controller(adData("1"))
        broken.callbackHandler = Handler(Looper.getMainLooper())
        // Only the script url is replaced by a non-URL; the tracker is still made but holds no
        // session.
        broken.bridge.adSuccuss("success", "200", settings("").replace("https://verify.example/omid.js", "not a url"))
        // The lambda never answers, so this idles for the full second, giving the SDK time to
        // start a session if it would.
        await(1000) { null }
        assertNull(broken.videoTracker!!.adSession)
    }

    @Test
    fun theAdvertisingIdTaskAnswersFromTheServiceAndEmptyWithoutIt() {
        val app = RuntimeEnvironment.getApplication()
        // Answers the advertising-id interface: transaction 1 returns the id string, and any other
        // code writes 1, which the task reports as true.
        val service = object : Binder() {
            override fun onTransact(code: Int, data: Parcel, reply: Parcel?, flags: Int): Boolean {
                data.enforceInterface(AdIdFetcher.DESCRIPTOR)
                reply!!.writeNoException()
                if (code == 1) reply.writeString("38400000-8cf0-11bd-b23e-10b96e40000d") else reply.writeInt(1)
                return true
            }
        }
        // Binding to the advertising-id action in that package now connects to the binder above.
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
            Intent(AdIdFetcher.ACTION).setPackage(AdIdFetcher.PACKAGE), ComponentName(AdIdFetcher.PACKAGE, "AdvertisingIdService"), service)
        val answers = CopyOnWriteArrayList<String>()
        val callback = AdIdCallback { id, limit -> answers += "$id:$limit" }
        GetAdIdTask(app, callback).execute()
        await { answers.firstOrNull() }
        assertEquals(listOf("38400000-8cf0-11bd-b23e-10b96e40000d:true"), answers)

        // Binding now fails, so the task answers with an empty id and false.
        shadowOf(app).declareActionUnbindable(AdIdFetcher.ACTION)
        GetAdIdTask(app, callback).execute()
        await { answers.getOrNull(1) }
        assertEquals(":false", answers[1])
    }

    /**
     * apiMode picks the controller kind (1 here, 4 for video), and 11, 22 and 7 become
     * a_publisher, a_media and a_section, with the package and app name as d_app_id and
     * d_app_name.
     */
    private fun adData(apiMode: String) = AdData().apply { major("ad-1", apiMode, 11, 22, 7, "", "com.renritix.tvmaster", "TV Master", 320, 50) }

    /** A controller with its WebView set up as the SDK sets it up, reporting to [heard]. */
    private fun controller(data: AdData): AdWebController {
        val controller = AdWebController(activity, data)
        controller.adView = AdManView(activity)
        controller.adListener = heard
        // The initializer runs directly rather than being posted, so the WebView's client and
        // bridge exist as soon as this returns.
        WebViewInitializer(controller, controller.adView, "1").run()
        return controller
    }

    /** The settings a successful load hands over, with one OM verification script. */
    private fun settings(extra: String) = "{$extra\"bg_color\":\"#FFFFFF\",\"verification\":\"[{\\\"vendor\\\":\\\"iabtechlab.com-omid\\\"," +
        "\\\"verificationparameters\\\":\\\"v=1\\\",\\\"javascriptresource\\\":{\\\"apiframework\\\":\\\"omid\\\",\\\"url\\\":\\\"https://verify.example/omid.js\\\"}}]\"}"

    /**
     * Runs every task already due on the paused main looper without advancing its clock.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /** Runs the main looper until [value] answers (worker threads post to it), for [timeoutMs] at most. */
    private fun <T> await(timeoutMs: Long = 5000, value: () -> T?): T? {
        // A wall-clock deadline, because worker threads make progress in real time, not on the
        // looper's clock.
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            idle()
            // A Boolean false counts as no answer, like null, so conditions can be plain Boolean
            // checks.
            value()?.let { if (it != false) return it }
            // On timeout it returns null, and callers that use !! or assert on the result fail
            // there.
            if (System.currentTimeMillis() > end) return null
            // A short sleep gives worker threads time to post before the next idle.
            Thread.sleep(20)
        }
    }
}
