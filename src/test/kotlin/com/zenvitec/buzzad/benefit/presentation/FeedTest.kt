package com.zenvitec.buzzad.benefit.presentation

import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import benefit.server.BenefitServer
import com.zenvitec.buzzroulette.BuzzRoulette
import com.zenvitec.buzzad.benefit.BenefitBI
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.BuzzAdBenefitConfig
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import com.zenvitec.buzzad.benefit.presentation.article.NativeArticleView
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.freshWorkManager
import com.zenvitec.waitUntil
import com.zenvitec.await
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import android.Manifest
import com.zenvitec.buzzad.benefit.presentation.notification.BuzzAdPush
import com.zenvitec.buzzad.benefit.presentation.notification.PushConfig
import com.zenvitec.buzzad.benefit.presentation.notification.service.DefaultPushService
import android.widget.LinearLayout
import com.zenvitec.buzzad.benefit.config.ConfigurableFeature
import com.zenvitec.buzzad.benefit.core.extauth.ExtauthProviderConfig
import com.zenvitec.buzzad.benefit.extauth.presentation.ExternalAuthViewManager
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthFragment
import com.zenvitec.buzzad.benefit.extauth.provider.ExternalAuthProviderManagerFactory
import org.robolectric.shadows.ShadowToast
import java.net.URL
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.DialogFragment
import android.widget.RadioButton
import android.widget.Spinner
import com.google.gson.JsonArray
import com.zenvitec.buzzad.benefit.base.R as BaseR
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedEntryView
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionFactory
import com.zenvitec.buzzad.benefit.presentation.feed.entrypoint.FeedPromotionViewBinder
import com.zenvitec.buzzad.benefit.presentation.feed.navigation.NativeToFeedLayout
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import org.robolectric.Robolectric
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler
import com.zenvitec.buzzad.benefit.presentation.feed.FeedItemLoaderManager
import com.zenvitec.lib.endpoint.ServerUrlSettings
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.AfterClass
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The benefit feed's jobs as the cash-button SDK calls them (FeedConfig.Builder, BuzzAdBenefit.init
 * with it, FeedHandler(feedConfig).preload), against the benefit server stand-in. BuzzAdBenefit
 * inits once a process, so the tests run in name order on one server.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class FeedTest {
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun a0_agreeingOnTheFeedsBannerAsksForTheSessionAndThenListsTheAds() {
        // an app that inits with its feed before the user consents: the consent asks for the
        // user's session, and the tab loads once it is ready, with the visit reward's toast
        server.unit("feed-unit").settings["base_reward"] = 10
        resetBenefit()
        val feedConfig = FeedConfig.Builder(app, "feed-unit").build()
        BuzzAdBenefit.init(app, BuzzAdBenefitConfig.Builder(app).add(feedConfig).build())
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("consent-user").build())
        BuzzAdFeed.Builder().feedConfig(feedConfig).build().show(app)
        val activity = Robolectric.buildActivity(FeedFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tab = waitForTab(activity)
        val feedFragment = activity.supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment
        // the next tab (the pager keeps it beside the first) asks for the consent too
        val nextBanner = await { feedFragment.tabFragments.getOrNull(1)?.privacyPolicyBanner }
        assertEquals(View.VISIBLE, nextBanner.visibility)
        assertFalse(BuzzAdBenefit.getUserProfile()!!.hasSession())
        tab.privacyPolicyBanner!!.agreeButton.performClick()
        waitUntil { rowTexts(tab).contains("Fresh coffee beans") }
        // with the session the unit's base (visit) reward is asked for and shows as the feed's reward toast
        waitUntil { texts(feedFragment.notificationLayout) == listOf("You earned 10 points for visiting today") }
        // the next tab, tapped, asks for it no more and lists its own items
        feedFragment.tabLayout.getTabAt(1)!!.view.performClick()
        waitUntil { nextBanner.visibility == View.GONE }
        val next = feedFragment.tabFragments[1]
        waitUntil { rowTexts(next).contains("이벤트 / 기획전") }
        assertFalse(rowTexts(next).contains(activity.getString(R.string.bz_feed_error_privacy_policy_description)))
    }

    @Test
    fun a_feedPreloadFetchesTheUnitsAdsAndArticles() {
        server.unit("feed-unit")
        resetBenefit()
        val feedConfig = FeedConfig.Builder(app, "feed-unit").imageTypeEnabled(true).autoLoadingEnabled(true).build()
        BuzzAdBenefit.init(app, BuzzAdBenefitConfig.Builder(app).add(feedConfig).setPushConfig(PushConfig.Builder().build())
            .addFeatureConfig(ConfigurableFeature.EXTAUTH_PROVIDER, ExtauthProviderConfig(ExternalAuthProviderManagerFactory())).build())
        var ready = 0
        BuzzAdBenefit.registerSessionReadyBroadcastReceiver(app, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                ready++
            }
        })
        BuzzAdBenefit.setUserProfile(
            UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("feed-user").birthYear(1985).gender(UserProfile.Gender.FEMALE).build(),
        )
        // no ad is asked for before the privacy policy's consent
        assertEquals(IllegalStateException::class.java, preloadError(FeedHandler(feedConfig))!!.cause!!.javaClass)

        BuzzAdBenefit.getPrivacyPolicyManager()!!.grantConsent()
        waitUntil { ready == 1 }
        val handler = FeedHandler(feedConfig)
        assertNull(preloadError(handler))
        assertEquals(3, handler.adsSize)
        assertEquals(3, handler.articlesSize)
        assertEquals("ad-201", handler.firstNativeAd!!.id)
        assertEquals("Five quiet walks near the river", handler.firstNativeArticle!!.article.title)
        // 5 + (30 + 20): the rewards the loaded ads can still give
        assertEquals(55, handler.getTotalReward())
        // a second preload replaces the items rather than adding to them, and another handler of
        // the same config reads the same items
        assertNull(preloadError(handler))
        assertEquals(3, FeedHandler(FeedConfig.Builder(feedConfig).build()).adsSize)
    }

    @Test
    fun b_eitherSideOfTheFeedShowsWithoutTheOther() {
        // ads but no articles: the feed shows the ads
        server.ads["ads-only-unit"] = server.ads["feed-unit"]!!
        val adsOnly = FeedHandler(FeedConfig.Builder("ads-only-unit").build())
        assertNull(preloadError(adsOnly))
        assertEquals(3, adsOnly.adsSize)
        assertEquals(0, adsOnly.articlesSize)

        // articles but no ads (the ads' EMPTY_RESPONSE): the load succeeds, but the cached list
        // drops the articles that come before the first ad, so nothing is left to show
        server.articles["articles-only-unit"] = server.articles["feed-unit"]!!
        val articlesOnly = FeedHandler(FeedConfig.Builder("articles-only-unit").build())
        assertNull(preloadError(articlesOnly))
        assertEquals(0, articlesOnly.adsSize)
        assertEquals(0, articlesOnly.articlesSize)
        assertNull(articlesOnly.firstNativeAd)
        assertEquals(0, articlesOnly.getTotalReward())
    }

    @Test
    fun c_feedScreenAsksForConsentThenListsTheUnitsAdsAndOpensTheirLanding() {
        // BuzzAdFeed as the cash-button SDK calls it: build for the unit, load, show
        val feed = BuzzAdFeed.Builder().feedConfig(FeedConfig.Builder(app, "feed-unit").build()).build()
        var loaded: Boolean? = null
        feed.load(object : BuzzAdFeed.FeedLoadListener {
            override fun onSuccess() {
                loaded = true
            }

            override fun onError(error: AdError) {
                loaded = false
            }
        })
        waitUntil { loaded != null }
        assertEquals(true, loaded)
        assertTrue(feed.isAdAvailable())

        // without consent the tab shows the banner asking for it and the privacy error view
        BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager().revokeConsent()
        server.unit("feed-unit").settings["base_reward"] = 10
        feed.show(app)
        val activity = Robolectric.buildActivity(FeedFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tab = waitForTab(activity)
        // the unit's base (visit) reward shows as the feed's reward toast
        val feedFragment = activity.supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment
        waitUntil { texts(feedFragment.notificationLayout) == listOf("You earned 10 points for visiting today") }
        val banner = tab.privacyPolicyBanner!!
        assertEquals(View.VISIBLE, banner.visibility)
        waitUntil { rowTexts(tab).contains(activity.getString(R.string.bz_feed_error_privacy_policy_description)) }
        // the roulette module (part of the app) is the feed's game and gets the user's external profile
        waitUntil { BuzzRoulette.isProfileSet() }

        // agreeing loads the unit's ads and articles into the list
        banner.agreeButton.performClick()
        waitUntil { listedTitles(tab).contains("Try the running app") }
        assertEquals(View.GONE, banner.visibility)
        assertTrue(listedTitles(tab).containsAll(listOf("Fresh coffee beans", "Five quiet walks near the river")))
        waitUntil { rowTexts(tab).contains("Fresh coffee beans") }

        // tapping an ad opens its landing page
        val adView = rows(tab).first { it is NativeAdView && it.findViewById<TextView>(R.id.feedAdTitleText).text == "Fresh coffee beans" }
        val cta = adView.findViewById<CtaView>(R.id.feedAdCtaView)
        assertTrue(texts(cta).contains("+5"))
        adView.findViewById<View>(R.id.feedAdTitleText).performClick()
        assertEquals("https://landing.example/coffee", shadowOf(activity).nextStartedActivity.getStringExtra("com.zenvitec.buzzad.browser.KEY_URL"))
        // its reward is posted to the server, and its button turns to the participated state
        waitUntil { server.rewards.any { it.startsWith("ad-201/") } }
        waitUntil {
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(200))
            !texts(cta).contains("+5")
        }
        assertEquals("Shop now", cta.text.toString())
    }

    @Test
    fun d_aFailedFeedLoadShowsTheErrorViewAndReloadRecovers() {
        // a unit the server has no ads for: the tab shows the error view
        val feed = BuzzAdFeed.Builder().feedConfig(FeedConfig.Builder(app, "retry-unit").build()).build()
        feed.show(app)
        val activity = Robolectric.buildActivity(FeedFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tab = waitForTab(activity)
        val errorTitle = activity.getString(R.string.bz_feed_error_view_title)
        waitUntil { rowTexts(tab).contains(errorTitle) }

        // reloads that fail again: each shows the one error view under the filter
        // bar once the list has faded the old rows out
        val feedFragment = activity.supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment
        waitUntil { tab.viewModel!!.getLoading().value == false }
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        val shown = rows(tab).size
        repeat(3) {
            feedFragment.refreshTabs()
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofMillis(16))
            waitUntil { tab.viewModel!!.getFeedListItems().value != null }
            shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
            assertEquals(shown, rows(tab).size)
            assertEquals(1, rowTexts(tab).count { it == errorTitle })
        }

        // once the server has ads, the feed's refresh (pull down, profile header) lists them
        server.ads["retry-unit"] = server.ads["feed-unit"]!!
        feedFragment.refreshTabs()
        waitUntil { listedTitles(tab).contains("Try the running app") }
        waitUntil { errorTitle !in rowTexts(tab) }
    }

    @Test
    fun e_deepLinkOpensTheFeedWhoseSettingsOpenTheInquiryPage() {
        // the deep link opens the default feed unit full screen
        val link = Robolectric.buildActivity(
            Class.forName("com.zenvitec.buzzad.benefit.presentation.feed.FeedDeepLinkActivity") as Class<android.app.Activity>,
            Intent(Intent.ACTION_VIEW, android.net.Uri.parse("tvmaster-benefit://feed")),
        ).setup().get()
        assertTrue(link.isFinishing)
        val intent = shadowOf(link).nextStartedActivity
        assertEquals(FeedFullscreenActivity::class.java.name, intent.component!!.className)
        val activity = Robolectric.buildActivity(FeedFullscreenActivity::class.java, intent).setup().get()
        waitForTab(activity)

        // the toolbar's settings menu opens the settings screen, whose inquiry row opens the inquiry page
        val menus = activity.findViewById<ViewGroup>(R.id.toolbarRightMenuLayout)
        (0 until menus.childCount).map { menus.getChildAt(it) }.last { it.visibility == View.VISIBLE }.performClick()
        waitUntil { activity.findViewById<View>(R.id.layoutInquiry) != null }
        activity.findViewById<View>(R.id.layoutInquiry).performClick()
        val inquiry = shadowOf(activity).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, inquiry.action)
        assertTrue(inquiry.data.toString(), inquiry.data!!.getQueryParameter("unit_id") == "feed-unit")
        // the browser shows the page's form, whose sending reaches the server
        assertTrue(URL(inquiry.dataString).readText().contains("<form method=\"post\""))
        val send = URL(inquiry.dataString).openConnection() as java.net.HttpURLConnection
        send.doOutput = true
        send.setRequestProperty("Content-Type", "application/x-www-form-urlencoded")
        val user = inquiry.data!!.getQueryParameter("publisher_user_id")
        send.outputStream.write("app_id=${inquiry.data!!.getQueryParameter("app_id")}&unit_id=feed-unit&publisher_user_id=$user&ad_id=&message=hello".toByteArray())
        assertEquals(200, send.responseCode)
        assertEquals("hello", server.inquiries.single()["message"].asString)
    }

    @Test
    fun f_bottomSheetShowsTheFeed() {
        val intent = Intent(app, Class.forName("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity"))
            .putExtra("com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetActivity.EXTRA_FEED_CONFIG", FeedConfig.Builder(app, "feed-unit").build())
        val activity = Robolectric.buildActivity(Class.forName(intent.component!!.className) as Class<androidx.fragment.app.FragmentActivity>, intent).setup().get()
        var tab: FeedTabFragment? = null
        waitUntil {
            tab = feedFragments(activity.supportFragmentManager).firstOrNull()?.tabFragments?.firstOrNull()
            tab?.recyclerView != null
        }
        waitUntil { listedTitles(tab!!).contains("Try the running app") }
    }

    @Test
    fun h_profileHeaderOpensTheProfileFormWhoseSaveRefreshesTheFeed() {
        // a user whose birth year and gender the feed doesn't know yet sees the profile header
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(BuzzAdBenefit.getUserProfile()).birthYear(0).gender(null).build())
        FeedHandler(FeedConfig.Builder(app, "feed-unit").profileBannerEnabled(true).build()).startFeedActivity(app)
        val activity = Robolectric.buildActivity(FeedFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tab = waitForTab(activity)
        waitUntil { listedTitles(tab).contains("Fresh coffee beans") }
        val feed = activity.supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment
        feed.secondHeaderLayout.findViewById<View>(R.id.profileBanner).performClick()

        // the tap opens the profile form; once saved, the feed loads again (the server's ads changed meanwhile)
        waitUntil { (activity.supportFragmentManager.findFragmentByTag("external_auth_fragment") as DialogFragment?)?.view != null }
        val form = (activity.supportFragmentManager.findFragmentByTag("external_auth_fragment") as DialogFragment).requireView()
        val birthYear = form.findViewById<Spinner>(BaseR.id.birthYear)
        birthYear.setSelection((0 until birthYear.count).first { birthYear.getItemAtPosition(it) == "1990" })
        shadowOf(Looper.getMainLooper()).idle()
        form.findViewById<RadioButton>(BaseR.id.radioMan).performClick()
        val allAds = server.ads["feed-unit"]!!
        server.ads["feed-unit"] = JsonArray().apply { allAds.filter { it.asJsonObject["id"].asString != "ad-201" }.forEach { add(it) } }
        try {
            form.findViewById<View>(BaseR.id.submitButton).performClick()
            waitUntil { BuzzAdBenefit.getUserProfile()!!.birthYear == 1990 }
            waitUntil { listedTitles(tab).contains("Try the running app") && !listedTitles(tab).contains("Fresh coffee beans") }
        } finally {
            server.ads["feed-unit"] = allAds
        }
    }

    @Test
    fun g_entryAndPromotionViewsOpenTheDefaultFeed() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        // a host layout's entry view opens the default feed unit, telling it where it came from
        FeedEntryView(host).performClick()
        val fromEntry = shadowOf(host).nextStartedActivity
        assertEquals(FeedFullscreenActivity::class.java.name, fromEntry.component!!.className)
        assertEquals(EntryPoint.Type.CUSTOM_ENTRY_POINT, entryPoint(fromEntry))

        // a carousel's promotion shows the feed's base reward (asked with the user's session) on
        // its button and opens the feed
        server.unit("feed-unit").settings["base_reward"] = 1
        waitUntil { BuzzAdBenefit.getUserProfile()!!.hasSession() }
        val adView = NativeAdView(host)
        val cta = CtaView(host)
        val title = TextView(host)
        FeedPromotionViewBinder.Builder(adView, MediaView(host)).ctaView(cta).titleTextView(title).build()
            .bind(FeedPromotionFactory("feed-unit").buildForCarousel())
        assertEquals("Earn points", title.text.toString())
        waitUntil { cta.text.toString() == "Earn 1 point" }
        cta.performClick()
        waitUntil { shadowOf(host).peekNextStartedActivity() != null }
        val fromPromotion = shadowOf(host).nextStartedActivity
        assertEquals(FeedFullscreenActivity::class.java.name, fromPromotion.component!!.className)
        // telling it the user came from the carousel's slide
        assertEquals(EntryPoint.Type.CAROUSEL_SLIDE, entryPoint(fromPromotion))
    }

    @Test
    fun g_nativeToFeedLayoutOpensItsNavigatorsFeedForItsNativeUnit() {
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val layout = NativeToFeedLayout(host)
        layout.setFeedLink(BuzzAdFeed.createFeedNavigator(FeedConfig.Builder(app, "feed-unit").build()))
        layout.setNativeUnitId("native-unit")
        layout.performClick()
        val config = shadowOf(host).nextStartedActivity.getSerializableExtra(FeedFullscreenActivity.EXTRA_FEED_CONFIG) as FeedConfig
        assertEquals("feed-unit", config.unitId)
        assertEquals("native-unit", config.nativeUnitId)
    }

    @Test
    fun i_afterABootTheRestartReceiverStartsTheRegisteredPushsServiceWhichShowsItsNotification() {
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        freshWorkManager(app)
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).setup().get()
        val push = BuzzAdPush.getInstance()
        push.register(screen)
        waitUntil { shadowOf(app).peekNextStartedService() != null }
        while (shadowOf(app).nextStartedService != null) continue

        // the receiver the manifest declares starts the registered push's service again
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        val started = shadowOf(app).nextStartedService
        assertEquals(DefaultPushService::class.java.name, started.component!!.className)
        // the service stays in the foreground with its notification, which opens the feed
        val service = Robolectric.buildService(DefaultPushService::class.java, started).create().startCommand(0, 1).get()
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("리워드 알림 받는 중", notification.extras.getString("android.title"))
        assertEquals(FeedFullscreenActivity::class.java.name, shadowOf(notification.contentIntent).savedIntent.component!!.className)

        // once unregistered, a boot starts nothing
        push.unregister(screen)
        while (shadowOf(app).nextStartedService != null) continue
        app.sendBroadcast(Intent(Intent.ACTION_BOOT_COMPLETED))
        shadowOf(Looper.getMainLooper()).idle()
        assertNull(shadowOf(app).nextStartedService)
    }

    @Test
    fun j_aLinkedUsersTappedAdIsFollowedByThePointMessageAndTheSettingsLinkThePointHistory() {
        // the user links their point account (the link screen as a host opens it), in the session
        // the profile's change asked for
        waitUntil { BuzzAdBenefit.getUserProfile()!!.hasSession() }
        val host = Robolectric.buildActivity(AppCompatActivity::class.java).setup()
        var linked: Boolean? = null
        ExternalAuthViewManager(host.get()).launchExternalAuth { closed -> closed.subscribe { it -> linked = it } }
        var providers: LinearLayout? = null
        waitUntil {
            val fragment = host.get().supportFragmentManager.findFragmentByTag(ExternalAuthFragment.TAG) as ExternalAuthFragment?
            providers = fragment?.dialog?.findViewById(R.id.externalAuthProviderList)
            providers?.childCount == 1
        }
        providers!!.getChildAt(0).performClick()
        URL(shadowOf(host.get()).nextStartedActivity.dataString).readText()
        host.pause().resume()
        waitUntil { linked == true }

        // back in the feed from a tapped ad's landing (c_ shows it opening), the point message
        // follows its reward
        server.rewards.clear()
        FeedHandler(FeedConfig.Builder(app, "feed-unit").build()).startFeedActivity(app)
        val screen = Robolectric.buildActivity(FeedFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup()
        val activity = screen.get()
        val tab = waitForTab(activity)
        // (loaded anew: the cached list is the one the profile test left)
        (activity.supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment).refreshTabs()
        waitUntil { rowTexts(tab).contains("Fresh coffee beans") }
        rows(tab).first { it is NativeAdView && it.findViewById<TextView>(R.id.feedAdTitleText).text == "Fresh coffee beans" }
            .findViewById<View>(R.id.feedAdTitleText).performClick()
        waitUntil {
            tab.viewModel!!.getFeedListItems().value.orEmpty().any { it is FeedListItem.AdHolder && it.ad.id == "ad-201" && it.ad.isParticipated }
        }
        assertTrue(server.rewards.any { it.startsWith("ad-201/") })
        screen.pause().resume()
        shadowOf(Looper.getMainLooper()).idleFor(java.time.Duration.ofSeconds(1))
        waitUntil { texts(activity.window.decorView).contains("포인트가 적립됐어요. 적립 내역에서 확인하세요.") }

        // its settings screen shows the point history row, which opens the provider's page
        val menus = activity.findViewById<ViewGroup>(R.id.toolbarRightMenuLayout)
        (0 until menus.childCount).map { menus.getChildAt(it) }.last { it.visibility == View.VISIBLE }.performClick()
        waitUntil { activity.findViewById<View>(R.id.layoutPointHistory) != null }
        val pointHistory = activity.findViewById<View>(R.id.layoutPointHistory)
        assertEquals(View.VISIBLE, pointHistory.visibility)
        pointHistory.performClick()
        assertEquals("https://m.pay.naver.com/o/point?tabMenu=POINT_TOTAL", shadowOf(activity).nextStartedActivity.dataString)
        // with no browser to open it, a toast says so
        shadowOf(app).checkActivities(true)
        try {
            pointHistory.performClick()
            assertEquals(activity.getString(R.string.bz_launcher_error_browser), ShadowToast.getTextOfLatestToast())
        } finally {
            shadowOf(app).checkActivities(false)
        }
    }

    @Test
    fun k_theFeedShowsItsAdsWithTheirImagesAndItsEndLoadsTheNextAds() {
        // a unit with more ads than a page (20): the feed unit's three over and over, each with an id of its own
        server.ads["paged-unit"] = JsonArray().apply {
            for (n in 1..25) add(server.ads["feed-unit"]!![n % 3].asJsonObject.deepCopy().apply { addProperty("id", "paged-$n") })
        }
        FeedHandler(FeedConfig.Builder(app, "paged-unit").build()).startFeedActivity(app)
        val activity = Robolectric.buildActivity(FeedFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tab = waitForTab(activity)
        val ids = { tab.viewModel!!.getFeedListItems().value.orEmpty().filterIsInstance<FeedListItem.AdHolder>().map { it.ad.id } }
        waitUntil { ids().size == 20 }
        // the ads on screen show their pictures (the server's images)
        waitUntil {
            val ads = rows(tab).filterIsInstance<NativeAdView>()
            ads.isNotEmpty() && ads.all { it.findViewById<MediaView>(R.id.feedAdMediaView).imageView.drawable != null }
        }
        // the list's end loads the next page: the last five ads, none of the first page again
        val list = tab.recyclerView!!
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil { ids().size == 25 }
        assertEquals((1..25).map { "paged-$it" }.sorted(), ids().sorted())
    }

    @Test
    fun l_theNextPagesSdkSlotIsAskedForAsTheFirstPagesWas() {
        // two pages (20 and 5 ads), each with the shopping unit's SDK slot (its network has no fill)
        server.ads["sdk-paged-unit"] = JsonArray().apply {
            for (n in 1..25) add((if (n % 20 == 2) server.ads["cps-unit"]!![1] else server.ads["feed-unit"]!![n % 3]).asJsonObject.deepCopy().apply { addProperty("id", "sdk-paged-$n") })
        }
        FeedHandler(FeedConfig.Builder(app, "sdk-paged-unit").build()).startFeedActivity(app)
        val activity = Robolectric.buildActivity(FeedFullscreenActivity::class.java, shadowOf(app).nextStartedActivity).setup().get()
        val tab = waitForTab(activity)
        val list = tab.recyclerView!!
        val items = { tab.viewModel!!.getFeedListItems().value.orEmpty() }
        val slot = { id: String -> items().filterIsInstance<FeedListItem.SdkAd>().firstOrNull { it.ad.id == id } }
        // (a slot asked for with no fill leaves the list at its next build)
        val askedFor = { id: String -> slot(id)?.let { tab.viewModel!!.isLoadAttemptedSdkAd(it.nativeAd) } != false }
        waitUntil { slot("sdk-paged-2") != null }
        list.scrollToPosition(items().indexOf(slot("sdk-paged-2")!!))
        waitUntil(15_000) { askedFor("sdk-paged-2") }
        // the list's end loads the next page, whose slot is asked for as it shows
        list.scrollToPosition(list.adapter!!.itemCount - 1)
        waitUntil(15_000) { slot("sdk-paged-22") != null }
        list.scrollToPosition(items().indexOf(slot("sdk-paged-22")!!))
        waitUntil(15_000) { askedFor("sdk-paged-22") }
    }

    /** The entry point a started feed screen was told. */
    private fun entryPoint(started: Intent): EntryPoint.Type =
        started.getBundleExtra(FeedFullscreenActivity.EXTRA_BUNDLE)!!.getParcelable<EntryPoint>(FeedFullscreenActivity.EXTRA_ENTRY_POINT)!!.type

    private fun feedFragments(manager: androidx.fragment.app.FragmentManager): List<FeedFragment> =
        manager.fragments.flatMap { (if (it is FeedFragment) listOf(it) else emptyList()) + feedFragments(it.childFragmentManager) }

    private fun waitForTab(activity: FeedFullscreenActivity): FeedTabFragment {
        waitUntil {
            val feed = activity.supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment?
            feed?.tabFragments?.firstOrNull()?.recyclerView != null
        }
        return (activity.supportFragmentManager.findFragmentByTag("FeedFragment") as FeedFragment).tabFragments.first()
    }

    /** The rows the tab's list shows on screen. */
    private fun rows(tab: FeedTabFragment): List<View> {
        val list = tab.recyclerView!!
        return (0 until list.childCount).map { list.getChildAt(it) }
    }

    /** The texts the tab's rows on screen show (ad titles, article titles, error texts). */
    private fun rowTexts(tab: FeedTabFragment): List<String> = rows(tab).flatMap { texts(it) }

    /** The titles of the ads and articles in the tab's list, on screen or not. */
    private fun listedTitles(tab: FeedTabFragment): List<String?> =
        tab.viewModel!!.getFeedListItems().value.orEmpty().mapNotNull {
            when (it) {
                is FeedListItem.AdHolder -> it.ad.title
                is FeedListItem.Article -> it.nativeArticle.article.title
                else -> null
            }
        }

    private fun texts(view: View): List<String> = when (view) {
        is NativeArticleView -> listOf(view.titleView.text.toString())
        is TextView -> if (view.visibility == View.VISIBLE && view.text.isNotEmpty()) listOf(view.text.toString()) else emptyList()
        is ViewGroup -> if (view.visibility == View.GONE) emptyList() else (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** Preloads and returns the error, or null once preloaded. */
    private fun preloadError(handler: FeedHandler): AdError? {
        var done = false
        var failed: AdError? = null
        handler.preload(object : FeedHandler.FeedPreloadListener {
            override fun onPreloaded() {
                done = true
            }

            override fun onError(error: AdError) {
                failed = error
                done = true
            }
        })
        waitUntil { done }
        return failed
    }

    companion object {
        val server: BenefitServer by lazy {
            BenefitServer.start(0).also { ServerUrlSettings.useBaseUrl(it.baseUrl()) }
        }

        /**
         * BuzzAdBenefit inits once a process and the test classes share it: this class starts from
         * and leaves a process where it has not run (on its own server).
         */
        @JvmStatic
        @AfterClass
        fun resetBenefit() {
            for (holder in listOf(BuzzAdBenefit::class.java, BuzzAdBenefitBase::class.java, FeedItemLoaderManager::class.java)) {
                holder.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            }
            BenefitBI::class.java.getDeclaredField("eventTracker").apply { isAccessible = true }.set(null, null)
            BuzzAdPush.instance = null
            // the ad browser, which keeps the application of the test that first opened it
            com.zenvitec.buzzad.browser.BuzzAdBrowser::class.java.getDeclaredField("instance").apply { isAccessible = true }.set(null, null)
            // the remote config's "fetched lately" marks, kept in memory for the process
            val metadata = Class.forName("com.zenvitec.lib.config.data.ConfigMetadataMemorySource")
            val companion = metadata.getDeclaredField("Companion").get(null)
            companion.javaClass.getDeclaredMethod("clear").apply { isAccessible = true }.invoke(companion)
        }
    }
}
