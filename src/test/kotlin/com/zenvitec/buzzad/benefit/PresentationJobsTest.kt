/*
 * Drives the benefit SDK's user-facing flows as a host app would, all against one BenefitServer.
 * The flows are linking an outside account, push registration at chosen hours, the profile form,
 * the interstitial, the native-to-feed overlay, the video reward click and postback, and the
 * shopping feed tab. The companion creates the server lazily on first use and points
 * ServerUrlSettings at it, so the server and the SDK's singletons carry over from test to test.
 * Tests run in name order, and only a_ calls initBenefit; the later tests depend on the session,
 * profile and consent it sets up. Each test changes server fields such as pushHours,
 * linkedProviders or unit settings before acting, and polls with waitUntil(15_000, ...).
 * resetBenefit clears the singletons after the class.
 */
package com.zenvitec.buzzad.benefit

import android.Manifest
import android.app.Application
import android.app.NotificationManager
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.ViewGroup
import android.view.View
import android.widget.RadioButton
import android.widget.Spinner
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.interstitial.BuzzAdInterstitial
import com.zenvitec.buzzad.benefit.presentation.interstitial.InterstitialAdListener
import com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog
import com.zenvitec.buzzad.benefit.profile.presentation.ProfileFormViewManager
import com.zenvitec.buzzad.benefit.presentation.nativead.BuzzAdNative
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdRequest
import com.zenvitec.buzzad.benefit.presentation.overlay.presentation.NativeToFeedOverlayView
import com.zenvitec.buzzad.benefit.nativead.R as NativeR
import com.zenvitec.buzzad.benefit.base.R as BaseR
import com.zenvitec.buzzad.benefit.presentation.interstitial.R as InterstitialR
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.work.Configuration
import androidx.work.WorkInfo
import androidx.work.WorkManager
import benefit.server.BenefitServer
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.ad.reward.RewardError
import com.zenvitec.buzzad.benefit.core.auth.BuzzAdSessionRepository
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.core.models.CreativeVideoSdkCovi
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdPool
import com.zenvitec.buzzad.benefit.presentation.video.data.repository.VideoRewardInfoNativeAdPoolRepository
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestClickAndFetchVideoSdkRewardInfoUseCase
import com.zenvitec.buzzad.benefit.presentation.video.domain.usecase.RequestRewardPostbackUseCase
import com.zenvitec.buzzad.benefit.presentation.media.MediaViewComponent
import com.zenvitec.buzzad.benefit.presentation.video.VideoErrorStatus
import com.zenvitec.buzzad.benefit.presentation.video.VideoEventListener
import com.zenvitec.buzzad.benefit.presentation.video.VideoSdkCoviMediaViewComponent
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManagerFactory
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderTickerManagerFactory
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment
import com.zenvitec.buzzad.benefit.notification.R
import com.zenvitec.buzzad.benefit.presentation.FeedTest
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.R as FeedR
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService
import com.zenvitec.dagger.base.Injection
import com.zenvitec.freshWorkManager
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.waitUntil
import org.junit.AfterClass
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.net.URL
import java.util.Calendar

/**
 * The benefit presentation's jobs as a host app calls them (BuzzAdBenefit.init with a feed and a
 * push config, ExternalAuthViewManager, BuzzAdPush, ProfileFormViewManager, BuzzAdInterstitial, the
 * native-to-feed overlay), against the benefit server stand-in.
 * BuzzAdBenefit inits once a process, so the tests run in name order on one server.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class PresentationJobsTest {
    /**
     * The Robolectric application, used for system services, resources, started intents and
     * permissions.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun a_linkScreenLinksAnAccountAtTheProviderAndComesBack() {
        // Must run first: every later test depends on the session it waits for.
        initBenefit()
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        val manager = ExternalAuthViewManager(screen.get())
        assertFalse(manager.isLoggedIn())
        var linkedWhenClosed: Boolean? = null
        // The callback is handed a Single that emits, when the screen closes, whether an account
        // was linked.
        manager.launchExternalAuth { closed -> closed.subscribe { linked -> linkedWhenClosed = linked } }

        // Launching is asynchronous, so the test waits for the fragment to be added under its tag.
        waitUntil(15_000) { screen.get().supportFragmentManager.findFragmentByTag(ExternalAuthFragment.TAG) != null }
        val fragment = screen.get().supportFragmentManager.findFragmentByTag(ExternalAuthFragment.TAG) as ExternalAuthFragment
        // The provider list fills in after the server answers; exactly one provider button is
        // expected.
        waitUntil(15_000) { fragment.dialog?.findViewById<LinearLayout>(R.id.externalAuthProviderList)?.childCount == 1 }
        val button = fragment.dialog!!.findViewById<LinearLayout>(R.id.externalAuthProviderList).getChildAt(0) as TextView
        // The label comes from the server's provider data and must match exactly.
        assertEquals("네이버페이 연결하기", button.text.toString())
        button.performClick()

        // the provider's link page opens in the browser, which links the account there and sends
        // the user back to the comeback screen
        val page = shadowOf(screen.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, page.action)
        // The return address is URL-encoded in the page's query, so the browser can send the user
        // back to the comeback screen.
        assertTrue(page.dataString!!.contains("return_url=com.renritix.tvmaster.extauth%3A%2F%2Fcomeback"))
        // Fetching the page performs the link on the server as the browser would. The pause and
        // resume after it stand for the user coming back, after which the flow reports its result.
        URL(page.dataString).readText()
        screen.pause().resume()
        waitUntil(15_000) { linkedWhenClosed != null }
        assertTrue(linkedWhenClosed!!)
        assertTrue(manager.isLoggedIn())
        assertEquals("네이버페이 포인트", manager.getCurrentProvider()!!.pointName)
        // blockingGet runs the server check on the test thread and must agree with the local login
        // state.
        assertTrue(manager.checkAuthorization().blockingGet())
        // the native ads' point snack bar and ticker follow the link; the ticker stops after three ad clicks
        assertTrue(ExternalAuthProviderManagerFactory().getProviderManager(screen.get(), screen.get().lifecycle).isLoggedIn())
        val ticker = ExternalAuthProviderTickerManagerFactory().getProviderTickerManager(screen.get())
        assertEquals("네이버페이 포인트 적립 가능한 광고예요", ticker.getExternalAuthMessage())
        // Two clicks keep the ticker message; the third one stops it.
        repeat(2) { ticker.onClicked() }
        assertTrue(ticker.shouldShowTickerMessage())
        ticker.onClicked()
        assertFalse(ticker.shouldShowTickerMessage())

        // a provider that no longer grants access drops the link
        server.linkedProviders[device().id] = setOf()
        // The server check now finds no provider; it returns false and also drops the local login,
        // as the next assertion shows.
        assertFalse(manager.checkAuthorization().blockingGet())
        assertFalse(manager.isLoggedIn())
    }

    @Test
    fun b_pushRegistersAtChosenHoursPostsTheRewardNotificationAndUnregisters() {
        val hour = Calendar.getInstance().get(Calendar.HOUR_OF_DAY)
        server.pushHours.clear()
        // The server offers two hours: this hour and the one twelve hours away, wrapped by % 24.
        // At hour 15 that is 3 and 15. With the "all hours" box, the dialog then holds three
        // boxes.
        server.pushHours.addAll(listOf((hour + 12) % 24, hour))
        // Notifications can be posted only with this permission granted, so the notification check
        // further down depends on it.
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        // WorkManager of this test's application, in its one process
        freshWorkManager(app, Configuration.Builder().setDefaultProcessName(Application.getProcessName()).build())
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val push = BuzzAdPush.getInstance()
        val results = mutableListOf<String>()
        val listener = object : BuzzAdPush.OnRegisterListener {
            override fun onCanceled() {
                results += "canceled"
            }

            override fun onSuccess() {
                results += "success"
            }
        }
        // Registration shows an intro dialog first; its positive button leads on to the hour
        // dialog.
        push.registerWithDialog(screen, listener)
        val intro = ShadowDialog.getLatestDialog()
        intro.findViewById<TextView>(R.id.positiveButton).performClick()
        // the hours come from the server; the dialog offers them after "all hours"
        waitUntil(15_000) { ShadowDialog.getLatestDialog() !== intro }
        val hours = ShadowDialog.getLatestDialog()
        val boxes = hours.findViewById<ViewGroup>(R.id.layoutNotiPlusCheckbox)
        assertEquals(3, boxes.childCount)
        val confirm = hours.findViewById<TextView>(R.id.positiveButton)
        // Confirm stays disabled until at least one box is checked.
        assertFalse(confirm.isEnabled)
        // Index 0 is "all hours", so index 2 is the second server hour on offer.
        boxes.getChildAt(2).performClick()
        assertTrue(confirm.isEnabled)
        confirm.performClick()
        // Both conditions are needed: the listener's report and the stored registration state.
        waitUntil(15_000) { results.isNotEmpty() && push.isRegistered(screen) }
        assertEquals(listOf("success"), results)
        // Registration also starts DefaultPushService.
        assertEquals(DefaultPushService::class.java.name, shadowOf(app).nextStartedService.component!!.className)

        // the notification work (started now, as a periodic work's first run) posts the reward
        // notification of this hour, which opens the feed
        val manager = app.getSystemService(NotificationManager::class.java)
        waitUntil(15_000) { shadowOf(manager).allNotifications.isNotEmpty() }
        // single() requires exactly one notification for the hour.
        val posted = shadowOf(manager).allNotifications.single()
        // "android.title" is the key Notification keeps its title under.
        assertEquals("리워드 광고 구독하기", posted.extras.getString("android.title"))
        assertEquals(
            "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity",
            shadowOf(posted.contentIntent).savedIntent.component!!.className,
        )

        // Unregistering goes through a confirm dialog as well, and reports onSuccess to the same
        // listener again.
        push.unregisterWithDialog(screen, listener)
        ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.positiveButton).performClick()
        assertEquals(listOf("success", "success"), results)
        assertFalse(push.isRegistered(screen))
        // The work is looked up by the unique name BuzzAdPush uses for it.
        val work = WorkManager.getInstance(app).getWorkInfosForUniqueWork(push.workName).get()
        assertTrue(work.all { it.state == WorkInfo.State.CANCELLED })
    }

    @Test
    fun c_profileFormSavesBirthYearAndGender() {
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var closed = false
        // The form closes through the Single passed to the callback, and closed records that it
        // emitted.
        ProfileFormViewManager(screen.get(), "feed-unit").launchProfileForm { it.subscribe { _ -> closed = true } }
        // The form's dialog fragment is found under the tag "external_auth_fragment"; the test
        // waits until its view exists.
        waitUntil(15_000) { (screen.get().supportFragmentManager.findFragmentByTag("external_auth_fragment") as DialogFragment?)?.view != null }
        val form = (screen.get().supportFragmentManager.findFragmentByTag("external_auth_fragment") as DialogFragment).requireView()
        val birthYear = form.findViewById<Spinner>(BaseR.id.birthYear)
        // Finds the spinner position whose item is "1990"; first() throws if the year list does
        // not contain it.
        birthYear.setSelection((0 until birthYear.count).first { birthYear.getItemAtPosition(it) == "1990" })
        // Lets the spinner's selection callbacks run before the submit below.
        shadowOf(Looper.getMainLooper()).idle()

        // without a gender the form stays, its gender guide in the error colour
        form.findViewById<View>(BaseR.id.submitButton).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        // Submitting with a year but no gender marks only the gender guide: gender shows the error
        // colour and birth year the normal one.
        assertEquals(app.getColor(BaseR.color.bz_profile_guide_error), form.findViewById<TextView>(BaseR.id.genderGuide).currentTextColor)
        assertEquals(app.getColor(BaseR.color.bz_profile_guide_normal), form.findViewById<TextView>(BaseR.id.birthYearGuide).currentTextColor)
        assertFalse(closed)

        form.findViewById<RadioButton>(BaseR.id.radioWoman).performClick()
        form.findViewById<View>(BaseR.id.submitButton).performClick()
        waitUntil(15_000) { closed }
        // The chosen values are saved on BuzzAdBenefit's user profile, not only inside the form.
        assertEquals(1990, BuzzAdBenefit.getUserProfile()!!.birthYear)
        assertEquals(UserProfile.Gender.FEMALE, BuzzAdBenefit.getUserProfile()!!.gender)
    }

    @Test
    fun d_interstitialShowsItsAdAndLeadsToTheFeed() {
        // buildDialog gives the variant that shows as its own activity, InterstitialAdDialog.
        val interstitial = BuzzAdInterstitial.Builder("feed-unit").buildDialog()
        val events = mutableListOf<String>()
        interstitial.load(object : InterstitialAdListener {
            override fun onAdLoaded() {
                events += "loaded"
            }

            override fun onAdLoadFailed(error: AdError) {
                events += "failed ${error.adErrorType}"
            }

            override fun onAdClosed() {
                events += "closed"
            }
        })
        // Waits for the first event of any kind, then requires it to be the load and not a
        // failure.
        waitUntil(15_000) { events.isNotEmpty() }
        assertEquals(listOf("loaded"), events)
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        interstitial.show(host)
        // Builds the interstitial activity from the intent that show() started, since Robolectric
        // does not launch it by itself.
        val screen = Robolectric.buildActivity(InterstitialAdDialog::class.java, shadowOf(host).nextStartedActivity).setup()
        val ads = screen.get().findViewById<RecyclerView>(InterstitialR.id.interstitialAdList)
        // The list fills in asynchronously; the server has exactly one ad for the unit.
        waitUntil(15_000) { ads.childCount == 1 }
        assertEquals("Fresh coffee beans", ads.getChildAt(0).findViewById<TextView>(InterstitialR.id.interstitialTitleText).text.toString())

        screen.get().findViewById<View>(InterstitialR.id.interstitialToFeed).performClick()
        assertEquals(
            "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity",
            shadowOf(screen.get()).nextStartedActivity.component!!.className,
        )
        // Closing is reported when the interstitial activity is destroyed, after the click to the
        // feed.
        screen.destroy()
        assertEquals(listOf("loaded", "closed"), events)
    }

    @Test
    fun e_theHourDialogOffersTheDefaultHoursWhenTheServerHasNone() {
        // With no server hours, the dialog must fall back to its own defaults.
        server.pushHours.clear()
        // BuzzAdPush keeps the first caller's context for its hours: this test's screen is a new one
        BuzzAdPush.instance = null
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        BuzzAdPush.getInstance().registerWithDialog(screen, object : BuzzAdPush.OnRegisterListener {
            override fun onCanceled() {}

            override fun onSuccess() {}
        })
        val intro = ShadowDialog.getLatestDialog()
        intro.findViewById<TextView>(R.id.positiveButton).performClick()
        waitUntil(15_000) { ShadowDialog.getLatestDialog() !== intro }
        val boxes = ShadowDialog.getLatestDialog().findViewById<ViewGroup>(R.id.layoutNotiPlusCheckbox)
        // Starting at index 1 skips the "all hours" box; the labels of the three default hours are
        // compared in order.
        assertEquals(listOf("오전 9시", "오후 5시", "오후 9시"), (1 until boxes.childCount).map { (boxes.getChildAt(it) as CheckBox).text.toString() })
    }

    @Test
    fun f_nativeToFeedOverlayShowsTheFeedsBaseRewardOnceAMinute() {
        // The unit's base_reward setting is the figure the overlay shows, so 150 here must come
        // out as "150".
        server.unit("feed-unit").settings["base_reward"] = 150
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // The overlay only reacts to focus changes while it is attached, so it is set as the
        // content view.
        val overlay = NativeToFeedOverlayView(screen).also { screen.setContentView(it) }
        var nativeAd: NativeAd? = null
        BuzzAdNative("native-unit").loadAd(NativeAdRequest.Builder().build(), object : BuzzAdNative.AdLoadListener {
            override fun onAdLoaded(loaded: NativeAd) {
                nativeAd = loaded
            }

            override fun onLoadFailed(error: AdError) {
                throw AssertionError("load failed", error)
            }
        })
        waitUntil(15_000) { nativeAd != null }
        // The overlay reads the ad's impression and click state, which is why the ad is handed
        // over before any focus change.
        overlay.updateNativeAd(nativeAd)
        // an ad not seen and clicked yet brings no overlay
        overlay.onWindowFocusChanged(true)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, overlay.visibility)

        // Impression, click, then a loss and regain of focus, the order in which a user leaves for
        // the landing and comes back.
        nativeAd!!.onImpressed()
        nativeAd!!.onClicked(screen)
        overlay.onWindowFocusChanged(false)
        overlay.onWindowFocusChanged(true)
        waitUntil(15_000) { overlay.visibility == View.VISIBLE }
        assertEquals("150", overlay.findViewById<TextView>(NativeR.id.nativeToFeedOverlayEmphasizedText).text.toString())

        // once shown, it waits a minute before it shows again
        overlay.onWindowFocusChanged(false)
        overlay.onWindowFocusChanged(true)
        // 500 ms is far below the minute, so the overlay that was visible above is now GONE and is
        // not shown again.
        Thread.sleep(500)
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(View.GONE, overlay.visibility)
    }

    @Test
    fun g_videoBoxOfAFixedHeightIsAsWideAsItsRatioMakesIt() {
        // The core came into being with the init in a_, so this test depends on running after it.
        val core = BuzzAdBenefitBase.getInstance().core
        val creative = Gson().fromJson("""{"type": "VIDEO_SDK_COVI", "autoplay": "ENABLED"}""", CreativeVideoSdkCovi::class.java)
        // The component needs a fetch use case to be built, but this test only measures it and
        // never runs the fetch; the pool is empty.
        val fetch = RequestClickAndFetchVideoSdkRewardInfoUseCase(
            app, core.videoEventDispatcher, BuzzAdSessionRepository(core.authManager), VideoRewardInfoNativeAdPoolRepository(NativeAdPool()),
        )
        val events = object : VideoEventListener {
            override fun onError(videoErrorStatus: VideoErrorStatus, errorMessage: String?) {}
            override fun onVideoStarted() {}
            override fun onVideoEnded() {}
            override fun onLanding() {}
            override fun onPause() {}
            override fun onResume() {}
            override fun onReplay() {}
        }
        val box = VideoSdkCoviMediaViewComponent(app, creative, fetch, RequestRewardPostbackUseCase(core.videoEventDispatcher), events)
        // the ratio is height over width: a 600 px high box of ratio 0.5 is 1200 px wide
        box.setAspectRatioType(MediaViewComponent.AspectRatioType.HEIGHT_FIXED)
        box.setAspectRatio(0.5)
        // The 1080 EXACTLY width spec does not decide the width: with HEIGHT_FIXED the width comes
        // from the 600 px height, giving 1200, more than 1080.
        box.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(600, View.MeasureSpec.EXACTLY))
        assertEquals(1200, box.measuredWidth)
        assertEquals(600, box.measuredHeight)
    }

    @Test
    fun g_videoClickFetchesItsRewardInfoOnceAndThePostbackRewardsIt() {
        val core = BuzzAdBenefitBase.getInstance().core
        val gson = Gson()
        // The payload ties ad 701 to this session's device, which is how the server records the
        // click and the reward.
        val ad = gson.fromJson("""{"id": "701", "reward": 10, "payload": "701:${device().id}"}""", Ad::class.java)
        val creative = gson.fromJson(
            """{"type": "VIDEO_SDK_COVI", "autoplay": "ENABLED", "click_url": "${server.baseUrl()}/api/v3/ads/701/video_click"}""",
            CreativeVideoSdkCovi::class.java,
        )
        // The creative is set on the ad after parsing, because the ad's JSON above carries no
        // creative.
        ad.creative = creative
        val nativeAd = NativeAd("video-unit", ad)
        // The repository keeps the fetched info on the pooled ad, so the ad must be in the pool
        // for a replay to find it.
        val pool = NativeAdPool().apply { add(nativeAd) }
        val fetch = RequestClickAndFetchVideoSdkRewardInfoUseCase(
            app, core.videoEventDispatcher, BuzzAdSessionRepository(core.authManager), VideoRewardInfoNativeAdPoolRepository(pool),
        )
        val info = fetch.execute(nativeAd, creative).blockingGet()
        // The server records clicks as "adId/deviceId"; other tests' clicks are filtered out by
        // the "701/" prefix.
        assertEquals(listOf("701/${device().id}"), server.clicks.filter { it.startsWith("701/") })
        // the info is kept on the pooled ad: a replay does not click again
        assertEquals(info, nativeAd.getExtra(NativeAd.EXTRA_KEY_VIDEO_REWARD_INFO))
        assertEquals(info, fetch.execute(nativeAd, creative).blockingGet())
        // The second execute returned the kept info without a second click on the server.
        assertEquals(1, server.clicks.count { it.startsWith("701/") })

        val postback = RequestRewardPostbackUseCase(core.videoEventDispatcher)
        // The postback with the info's URL and session id is what makes the server record the
        // reward.
        postback.requestRewardPostback(info.postbackUrl!!, info.sessionId!!).blockingAwait()
        assertTrue(server.rewards.contains("701/${device().id}"))
        // the second postback of the same view is refused, as a reward error
        val again = postback.requestRewardPostback(info.postbackUrl!!, info.sessionId!!).blockingGet()
        // The server's 409 answer to a repeated reward becomes a RewardError with code "HTTP_409".
        assertEquals("HTTP_409", (again as RewardError).code)
    }

    @Test
    fun h_cpsTabListsTheShoppingAdsWithPricesWhileAnSdkSlotWithNoFillLeavesTheFeedGoing() {
        // show(app) only starts FeedFullscreenActivity; the next line builds that activity from
        // the started intent.
        BuzzAdFeed.Builder().feedConfig(FeedConfig.Builder(app, "cps-unit").build()).build().show(app)
        val activity = Robolectric.buildActivity(FeedFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val feed = activity.supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment
        // Both tabs must exist and have view models before their item lists can be read.
        waitUntil(15_000) { feed.tabFragments.size == 2 && feed.tabFragments.all { it.viewModel != null } }

        // the first tab (all but shopping): the AdFit slot is asked through the ADN loader and gets no
        // fill; the other ads stay listed
        val items = { tab: Int -> feed.tabFragments[tab].viewModel!!.getFeedListItems().value.orEmpty() }
        val first = feed.tabFragments[0].viewModel!!
        waitUntil(15_000) { items(0).any { it is FeedListItem.SdkAd } }
        // The test scrolls to the SDK slot and then waits until its load has been attempted.
        feed.tabFragments[0].recyclerView!!.scrollToPosition(items(0).indexOfFirst { it is FeedListItem.SdkAd })
        waitUntil(15_000) { items(0).any { it is FeedListItem.SdkAd && first.isLoadAttemptedSdkAd(it.nativeAd) } }
        val slot = items(0).filterIsInstance<FeedListItem.SdkAd>().single()
        // A null renderer after the attempt means the slot got no ad; the feed keeps its other
        // items, checked next.
        assertEquals(null, first.getSdkRenderer(slot.nativeAd))
        assertTrue(items(0).any { it is FeedListItem.AdHolder && it.ad.title == "A quiet desk lamp" })
        // No shopping ad and no error row appear on the first tab.
        assertTrue(items(0).none { it is FeedListItem.CpsAd || it is FeedListItem.ErrorView })

        // the shopping tab lists the shopping ad in its own row, with its prices and compare link
        feed.viewPager.currentItem = 1
        // Reads only the rows the RecyclerView currently has laid out, not the whole item list.
        val list = { feed.tabFragments[1].recyclerView!!.let { l -> (0 until l.childCount).map { l.getChildAt(it) } } }
        waitUntil(15_000) { list().any { it.findViewById<TextView>(FeedR.id.discountedPriceText)?.text == "7500 won" } }
        // (each "load more" of the stand-in serves the unit's ads again)
        assertEquals(listOf("Linen bed sheets"), items(1).filterIsInstance<FeedListItem.CpsAd>().map { it.ad.title }.distinct())
        assertTrue(items(1).none { it is FeedListItem.AdHolder && it !is FeedListItem.CpsAd })
        val row = list().first { it.findViewById<TextView>(FeedR.id.discountedPriceText) != null }
        assertEquals("10000 won", row.findViewById<TextView>(FeedR.id.originalPriceText).text.toString())
        // 25% follows from the two prices: (10000 - 7500) / 10000.
        assertEquals("25%", row.findViewById<TextView>(FeedR.id.discountPercentageText).text.toString())
        // (the browser keeps the application of the test that first opened it)
        com.zenvitec.buzzad.browser.BuzzAdBrowser::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
        row.findViewById<View>(FeedR.id.comparePriceButton).performClick()
        // The compare button opens the browser activity and passes the compare address under its
        // KEY_URL extra.
        assertEquals("https://landing.example/compare/303", shadowOf(app).nextStartedActivity.getStringExtra("com.zenvitec.buzzad.browser.KEY_URL"))
    }

    private fun initBenefit() {
        // Creates the feed unit on the server before init, and also starts the lazy server, which
        // sets the SDK's base URL first.
        server.unit("feed-unit")
        // Clears SDK state left by other test classes in the same process.
        FeedTest.resetBenefit()
        val feedConfig = FeedConfig.Builder(app, "feed-unit").build()
        BuzzAdBenefit.init(app, BuzzAdBenefitConfig.Builder(app).add(feedConfig).setPushConfig(PushConfig.Builder().build()).build())
        var ready = 0
        // Registered before the profile and consent are set, so the session-ready broadcast they
        // lead to is not missed.
        BuzzAdBenefit.registerSessionReadyBroadcastReceiver(app, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                ready++
            }
        })
        // Keeps the current profile and adds only the user id.
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("jobs-user").build())
        BuzzAdBenefit.getPrivacyPolicyManager()!!.grantConsent()
        // Exactly one session-ready broadcast is expected before the tests go on.
        waitUntil(15_000) { ready == 1 }
    }

    /**
     * The server's record for the current session key; !! fails the test if the server has no such
     * session.
     */
    private fun device() = server.sessions[BuzzAdBenefit.getUserProfile()!!.sessionKey]!!

    companion object {
        /**
         * Lazy, so the server starts on its first use and the SDK's base URL is set before any
         * request.
         */
        val server: BenefitServer by lazy {
            BenefitServer.start(0).also { ServerUrlSettings.useBaseUrl(it.baseUrl()) }
        }

        @JvmStatic
        @AfterClass
        fun resetBenefit() {
            FeedTest.resetBenefit()
            BuzzAdPush.instance = null
            Injection.providerMap.remove("BuzzAdBenefit")
        }
    }
}
