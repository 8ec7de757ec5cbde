/*
 * Drives the benefit SDK end to end under Robolectric against one BenefitServer, which every test
 * shares and whose recorded devices, sessions, impressions, clicks and rewards the assertions read
 * back. The tests build on each other in name order. a_ grants consent and creates the first
 * session, and b_ shows and rewards ad-101. c_ relies on that reward and switches to a second
 * user, d_ updates that user's profile, and e_ and f_ read the resulting impressions, session and
 * profile. Requests finish on their own threads while callbacks arrive on the main looper, so
 * every wait idles that looper through waitUntil or settle.
 */
package com.zenvitec.buzzad.benefit

import android.app.Activity
import android.app.Application
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.app.AppCompatActivity
import com.google.gson.Gson
import com.zenvitec.buzzad.benefit.core.models.Ad
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountIdRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthProviderRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAccountIdLocalDatasource
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthCurrentProviderUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.SaveExternalAuthAccountIdUseCase
import com.zenvitec.buzzad.benefit.extauth.provider.naverpay.NaverpaySnackBarManager
import android.widget.LinearLayout
import android.widget.TextView
import benefit.server.BenefitServer
import com.zenvitec.buzzad.benefit.config.UnitConfig
import com.zenvitec.buzzad.browser.BuzzAdBrowserActivity
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.core.models.UserProfile
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountAuthorizationStateRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthAccountRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.repository.ExternalAuthSessionRepositoryImpl
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthAdClickCountLocalDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthProviderLocalDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.local.ExternalAuthSessionLocalDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountAuthorizationStateRemoteDatasource
import com.zenvitec.buzzad.benefit.extauth.data.source.remote.ExternalAuthAccountRemoteDatasource
import com.zenvitec.buzzad.benefit.extauth.di.ExtauthModule
import com.zenvitec.buzzad.benefit.extauth.presentation.view.ExternalAuthComebackDummyActivity
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.CacheExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountAuthorizationStateUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.GetExternalAuthAccountUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.LoadExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.extauth.domain.usecase.ResetExternalAuthSessionUseCase
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2Pool
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2PoolInitListener
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2StateChangedListener
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2View
import com.zenvitec.buzzad.benefit.nativead2.api.NativeAd2ViewBinder
import com.zenvitec.buzzad.benefit.presentation.DefaultLauncher
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.BuzzAdNative
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdRequest
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdsRequest
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.privacy.data.PrivacyPolicyUiState
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModel
import com.zenvitec.buzzad.benefit.profile.presentation.viewmodel.ProfileFormViewModelFactory
import com.zenvitec.lib.config.ConfigParams
import com.zenvitec.lib.endpoint.ServerUrlSettings
import com.zenvitec.waitUntil
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.FixMethodOrder
import org.junit.Test
import org.junit.runner.RunWith
import org.junit.runners.MethodSorters
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.util.concurrent.TimeUnit

/**
 * The benefit base's jobs as the cash-button SDK calls them, against the benefit server stand-in:
 * init (config, remote config, session, session-ready broadcast, user profile, consent, inquiry
 * page), native ads (load, bind, impression, click, landing, reward), the external profile, the
 * profile form, native ad v2 (pool and view) and the external auth account. BuzzAdBenefit inits once
 * a process, so the tests run in name order on one server.
 */
@RunWith(RobolectricTestRunner::class)
@FixMethodOrder(MethodSorters.NAME_ASCENDING)
class BenefitBaseTest {
    /**
     * Its onInitialized only sets a flag, which lets the first test check that init called back
     * the unit added to the config.
     */
    private class TestUnitConfig(private val unitId: String) : UnitConfig {
        var initialized = false

        override fun getUnitId() = unitId

        override fun getLauncher(): Launcher = DefaultLauncher()

        override fun onInitialized(context: Context) {
            initialized = true
        }
    }

    /**
     * The running test's application, passed to every SDK entry point and also used to read the
     * activities the SDK started.
     */
    private val app: Application = RuntimeEnvironment.getApplication()

    @Test
    fun a_initStartsTheSessionAndAppliesTheRemoteConfig() {
        // Touching server here starts it lazily before init, and this flag is set before the
        // start-up fetch so that the fetched remote config carries the privacy banner flag awaited
        // at the end.
        server.unit(ConfigParams.DEFAULT_UNIT_ID).configs["privacy_policy_ui_enabled"] = "true"
        val feed = TestUnitConfig("feed-unit")
        // The builder gets no app id, so the asserted id must come from the application context;
        // the same id is what the server must later see in the start-up report.
        val config = BuzzAdBenefitConfig.Builder(app).add(feed).build()
        assertEquals("tvmaster-benefit", config.appId)

        BuzzAdBenefit.init(app, config)
        assertTrue(BuzzAdBenefit.isInitialized())
        assertTrue(feed.initialized)
        // getUnitConfig looks the unit up by id and hands back the very object that was added,
        // cast to the given class.
        assertEquals(feed, BuzzAdBenefit.getInstance().config.getUnitConfig("feed-unit", TestUnitConfig::class.java))
        // BI starts: the SDK start-up reaches the server
        waitUntil { server.sdkStarts.any { it.get("app_id").asString == "tvmaster-benefit" } }

        // Only the receiver changes this counter, and it runs on the main thread that waitUntil
        // idles, so no synchronization is needed.
        var ready = 0
        BuzzAdBenefit.registerSessionReadyBroadcastReceiver(app, object : BroadcastReceiver() {
            override fun onReceive(context: Context?, intent: Intent?) {
                ready++
            }
        })
        // Building on the current profile keeps its other fields while the user id, birth year and
        // gender are replaced.
        BuzzAdBenefit.setUserProfile(
            UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("user-1").birthYear(1990).gender(UserProfile.Gender.MALE).build(),
        )
        assertEquals("user-1", BuzzAdBenefit.getUserProfile()!!.userId)
        // no session and no ads until the user accepts the privacy policy
        settle()
        // settle idles for about 200 ms, long enough for a session request to reach the server had
        // one been sent before consent.
        assertTrue(server.devices.isEmpty())
        // loadError fails the test on UNKNOWN, so without consent the load must fail for this
        // specific reason.
        assertEquals(AdError.AdErrorType.PRIVACY_POLICY_NOT_ALLOWED, loadError(BuzzAdNative("native-unit")).adErrorType)

        // Granting consent triggers the session: the receiver must then fire exactly once, and the
        // server must hold a single device built from the profile set above.
        BuzzAdBenefit.getPrivacyPolicyManager()!!.grantConsent()
        waitUntil { ready == 1 }
        // single() throws if the server has zero devices or more than one, so it also proves that
        // no duplicate session was created.
        val device = server.devices.values.single()
        assertEquals("user-1", device.userId)
        assertEquals("1990", device.profile["birth_year"])
        // The key the server issued for this device is the one now stored in the local profile.
        assertEquals(device.sessionKey, BuzzAdBenefit.getUserProfile()!!.sessionKey)
        // the consent is kept: a manager built anew reads it back
        assertTrue(BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager().isConsentGranted())
        // the remote config's privacy banner flag is fetched and applied
        waitUntil { BuzzAdBenefit.getPrivacyPolicyManager()!!.getPrivacyPolicyUiState() == PrivacyPolicyUiState.VISIBLE }

        BuzzAdBenefit.getInstance().showInquiryPage(app, "feed-unit")
        // The inquiry page opens as a started activity whose data URI carries the address;
        // substringBefore('?') drops the query so only the server's path is compared.
        val page = shadowOf(app).nextStartedActivity.data!!
        assertEquals(server.baseUrl() + "/offerwall/inquiry", page.toString().substringBefore('?'))
        assertEquals("user-1", page.getQueryParameter("publisher_user_id"))
        assertEquals("feed-unit", page.getQueryParameter("unit_id"))
    }

    @Test
    fun b_nativeAdIsBoundReportedClickedAndRewarded() {
        // A default request, with no image types, and any load error fails the test.
        val nativeAd = loadOne(BuzzAdNative("native-unit"))
        // the image-only ad-102 is skipped unless image types are asked for
        assertEquals("ad-101", nativeAd.id)

        // setup() takes the activity through create, start and resume, so the bound views sit in a
        // resumed window.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val nativeAdView = NativeAdView(activity)
        val mediaView = MediaView(activity)
        val title = TextView(activity)
        val cta = CtaView(activity)
        // Title, media and CTA are nested inside the NativeAdView, which the binder receives as
        // the root together with the media view.
        nativeAdView.addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(mediaView)
            addView(cta)
        })
        activity.setContentView(nativeAdView)
        NativeAdViewBinder.Builder(nativeAdView, mediaView).titleTextView(title).ctaView(cta).build().bind(nativeAd)
        var result: RewardResult? = null
        // Only the reward result is kept; the other callbacks are left empty because the server's
        // own records are checked instead.
        nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
            override fun onImpressed(nativeAd: NativeAd) {}

            override fun onClicked(nativeAd: NativeAd) {}

            override fun onRewardRequested(nativeAd: NativeAd) {}

            override fun onRewarded(nativeAd: NativeAd, nativeAdRewardResult: RewardResult) {
                result = nativeAdRewardResult
            }

            override fun onParticipated(nativeAd: NativeAd) {}
        })
        settle()
        assertEquals("Fresh coffee beans", title.text.toString())
        // While a reward is on offer the CTA shows it appended to the label; once rewarded and a
        // second has passed, the label drops the suffix, as checked below.
        assertEquals("Shop now +5", cta.text.toString())
        assertEquals(server.baseUrl() + "/images/ad-101.png", mediaView.creative!!.imageUrl)
        // No call reports the impression: showing the bound view is enough for one to reach the
        // server.
        waitUntil { server.impressions.size == 1 }

        // Clicking the media opens the landing page in the SDK's browser activity with the URL in
        // an extra, and the reward is requested on top of that.
        mediaView.performClick()
        val landing = shadowOf(app).nextStartedActivity
        assertEquals(BuzzAdBrowserActivity::class.java.name, landing.component!!.className)
        assertEquals("https://landing.example/coffee", landing.getStringExtra("com.zenvitec.buzzad.browser.KEY_URL"))
        waitUntil { result != null }
        assertTrue(result!!.isSuccess)
        assertEquals(5, result!!.reward)
        assertEquals(1, server.clicks.size)
        // Rewards are recorded as the ad id, a slash and the device id, so this single entry ties
        // the reward to the only device.
        assertEquals(listOf("ad-101/" + server.devices.values.single().id), server.rewards)
        assertTrue(nativeAd.isParticipated)
        // idleFor advances Robolectric's clock by one second, so main-thread work posted with a
        // delay, such as the CTA change, gets to run.
        shadowOf(Looper.getMainLooper()).idleFor(1, TimeUnit.SECONDS)
        assertEquals("Shop now", cta.text.toString())
        // a second click opens the landing again but asks for no second reward
        title.performClick()
        settle()
        assertEquals(1, server.rewards.size)
        assertEquals(1, server.impressions.size)
    }

    @Test
    fun c_loadsFollowTheServerAndTheUser() {

        // A unit the server has no ads for fails with EMPTY_RESPONSE rather than a generic error.
        assertEquals(AdError.AdErrorType.EMPTY_RESPONSE, loadError(BuzzAdNative("unit-without-ads")).adErrorType)

        // the reward already taken is not offered again; the image ad comes when asked for; the ad shown comes last
        var ads: List<NativeAd>? = null
        BuzzAdNative("native-unit").loadAds(
            NativeAdsRequest.Builder().adCount(3).imageTypeEnabled(true).build(),
            object : BuzzAdNative.AdsLoadListener {
                // The parameter is named ads0 so the callback can assign it to the captured outer
                // ads.
                override fun onAdsLoaded(ads0: List<NativeAd>) {
                    ads = ads0
                }

                override fun onLoadFailed(error: AdError) {}
            },
        )
        waitUntil { ads != null }
        // ad-101 was rewarded in b_, so it is offered with availableReward 0 and placed last,
        // while ad-103 still offers 50.
        assertEquals(listOf("ad-102", "ad-103", "ad-101"), ads!!.map { it.id })
        assertEquals(0, ads!![2].ad.availableReward)
        assertEquals(50, ads!![1].ad.availableReward)

        // another user drops the session and gets one of their own
        val oldKey = BuzzAdBenefit.getUserProfile()!!.sessionKey
        // Changing the user id drops the session key at once, as the next line checks, and a new
        // session is then created in the background.
        BuzzAdBenefit.setUserProfile(UserProfile.Builder(BuzzAdBenefit.getUserProfile()).userId("user-2").build())
        assertEquals(null, BuzzAdBenefit.getUserProfile()!!.sessionKey)
        waitUntil { BuzzAdBenefit.getUserProfile()!!.hasSession() }
        assertNotEquals(oldKey, BuzzAdBenefit.getUserProfile()!!.sessionKey)
        // Both users now have devices on the server, keyed apart from each other, with one user id
        // each.
        assertEquals(setOf("user-1", "user-2"), server.devices.values.map { it.userId }.toSet())
    }

    @Test
    fun d_externalProfileAndProfileForm() {
        // Picks the current user's device, the one made for the second user in c_, by matching its
        // session key.
        val device = server.devices.values.first { it.sessionKey == BuzzAdBenefit.getUserProfile()!!.sessionKey }
        // blockingGet blocks the test thread until the Single emits, or rethrows its error.
        val profile = BuzzAdBenefit.getInstance().getExternalProfileUseCase.execute("feed-unit").blockingGet()
        // The external id is the server's device id written as text.
        assertEquals(device.id.toString(), profile.externalId)
        assertEquals("tvmaster-benefit", profile.appKey)

        val viewModel = ProfileFormViewModelFactory(app, "feed-unit").create(ProfileFormViewModel::class.java)
        viewModel.init()
        viewModel.gender = ProfileFormViewModel.Gender.FEMALE
        // This first submit has a gender but no birth year.
        viewModel.submit()
        // no birth year chosen: the form says so and stays open
        assertEquals(true, viewModel.isBirthYearInvalid.value)
        assertEquals(false, viewModel.close.value)

        // birthYears holds years as strings; first returns the 1985 entry and throws if the list
        // lacks it.
        viewModel.birthYear = viewModel.birthYears.first { it == "1985" }
        viewModel.submit()
        // close turns true only after the server has taken the new profile, so the wait covers the
        // round trip.
        waitUntil { viewModel.close.value == true }
        assertEquals(false, viewModel.isBirthYearInvalid.value)
        // server.sessions is keyed by session key, so this reads the profile stored under the
        // current user's key.
        val renewed = server.sessions[BuzzAdBenefit.getUserProfile()!!.sessionKey]!!
        assertEquals("1985", renewed.profile["birth_year"])
        assertEquals("FEMALE", renewed.profile["gender"])
        // The local profile picks up the new birth year as an Int.
        assertEquals(1985, BuzzAdBenefit.getUserProfile()!!.birthYear)
    }

    @Test
    fun e_nativeAd2PoolFeedsItsView() {
        var poolReady = false
        // Readiness arrives through the listener, and waitUntil polls the flag it sets.
        val pool = NativeAd2Pool("native-unit").init(2, object : NativeAd2PoolInitListener {
            override fun onSuccess() {
                poolReady = true
            }

            override fun onFailure(throwable: Throwable) {
                throw AssertionError("pool failed", throwable)
            }
        })
        waitUntil { poolReady }

        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val view = NativeAd2View(activity)
        val title = TextView(activity)
        val mediaView = MediaView(activity)
        view.addView(LinearLayout(activity).apply {
            orientation = LinearLayout.VERTICAL
            addView(title)
            addView(mediaView)
        })
        activity.setContentView(view)
        val shown = ArrayList<String>()
        // The description and icon get throwaway views; only the title and media are checked.
        val binder = NativeAd2ViewBinder.Builder()
            .nativeAd2View(view)
            .mediaView(mediaView)
            .ctaView(CtaView(activity))
            .titleTextView(title)
            .descriptionTextView(TextView(activity))
            .iconImageView(android.widget.ImageView(activity))
            .build("native-unit")
        // The binder draws its ads from this pool, and bind shows the first one.
        binder.setPool(0, pool)
        binder.addNativeAd2StateChangedListener(object : NativeAd2StateChangedListener {
            override fun onRequested(nativeAd2: NativeAd2) {}

            override fun onNext(nativeAd2: NativeAd2) {
                shown.add(nativeAd2.title)
            }

            override fun onComplete() {}

            override fun onError(error: String) {
                throw AssertionError(error)
            }
        })
        binder.bind()
        waitUntil { shown.isNotEmpty() }
        // The title view shows the ad passed to onNext, and only one ad is shown.
        assertEquals(title.text.toString(), shown.single())
        // This is ad-101's title, the same ad bound in b_.
        assertEquals(listOf("Fresh coffee beans"), shown)
        // Impressions total two: the one from b_ plus the one for the ad shown here.
        waitUntil { server.impressions.size == 2 }
    }

    @Test
    fun f_externalAuthAccountAndProviderState() {
        // The data store, session repository and API are assembled by hand, so the test can read
        // the cached auth session directly from the same repository the API uses.
        val dataStore = ExtauthModule.provideExternalAuthDataStore(app)
        val sessions = ExternalAuthSessionRepositoryImpl(ExternalAuthSessionLocalDatasource(dataStore))
        val api = ExtauthModule.provideExternalAuthServiceApi(
            ResetExternalAuthSessionUseCase(sessions),
            CacheExternalAuthSessionUseCase(sessions),
            LoadExternalAuthSessionUseCase(sessions),
        )
        // server.sessions maps the current session key to this user's device record.
        val device = server.sessions[BuzzAdBenefit.getUserProfile()!!.sessionKey]!!
        val account = GetExternalAuthAccountUseCase(ExternalAuthAccountRepositoryImpl(ExternalAuthAccountRemoteDatasource(api))).execute().blockingGet()
        assertEquals(device.id.toString(), account.accountId)
        // The gender and year of birth are the values the profile form saved in d_.
        assertEquals(UserProfile.Gender.FEMALE, account.gender)
        assertEquals(1985, account.yearOfBirth)
        // the account fetch gave the auth server's session, which the state request carries
        assertEquals(server.authSessions[device.id], sessions.loadSession())

        val state = GetExternalAuthAccountAuthorizationStateUseCase(
            ExternalAuthAccountAuthorizationStateRepositoryImpl(ExternalAuthAccountAuthorizationStateRemoteDatasource(api)),
        )
        // The state stays ungranted until the server lists the provider for this device.
        assertFalse(state.execute("naverpay").blockingGet().granted)
        // linkedProviders maps a device id to the provider ids the server treats as linked.
        server.linkedProviders[device.id] = setOf("naverpay")
        assertTrue(state.execute("naverpay").blockingGet().granted)

        // a session the server no longer knows is dropped
        server.authSessions[device.id] = "renewed"
        // runCatching turns the error that blockingGet throws into a failure; clearing the cached
        // session is a side effect of that failed request.
        assertTrue(runCatching { state.execute("naverpay").blockingGet() }.isFailure)
        assertEquals(null, sessions.loadSession())

        // a provider kept under the old plain key comes back as a full record, and the old key goes
        val providers = ExternalAuthProviderLocalDatasource(dataStore)
        // A bare provider id is written straight under the key, the form that
        // loadCurrentAuthProvider must still read.
        dataStore.set("com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_PROVIDER", "naverpay")
        assertEquals("naverpay", providers.loadCurrentAuthProvider()!!.id)
        providers.resetCurrentAuthProvider()
        // After the reset, nothing is left under either form.
        assertEquals(null, providers.loadCurrentAuthProvider())
        val clicks = ExternalAuthAdClickCountLocalDatasource(dataStore)
        clicks.incrementAdClickCount()
        clicks.incrementAdClickCount()
        // The count starts empty in this data store, so two increments read back as 2.
        assertEquals(2L, clicks.loadAdClickCount())

        // the page the link screen opens comes back through this screen, which closes at once
        val comeback = Robolectric.buildActivity(ExternalAuthComebackDummyActivity::class.java).create().get()
        // create() alone is enough, because the activity finishes during onCreate.
        assertTrue(comeback.isFinishing)

        // once naverpay is linked, a point message waits for the screen to resume, then shows
        val providerRepo = ExternalAuthProviderRepositoryImpl(providers, providers)
        val accountIds = ExternalAuthAccountIdRepositoryImpl(ExternalAuthAccountIdLocalDatasource(dataStore))
        val snackBar = NaverpaySnackBarManager(app, LoadExternalAuthCurrentProviderUseCase(providerRepo), LoadExternalAuthAccountIdUseCase(accountIds))
        // Only created, not started, so the observed lifecycle stays below resumed for now.
        val screen = Robolectric.buildActivity(AppCompatActivity::class.java).create()
        snackBar.setLifecycleObserver(screen.get().lifecycle)
        val anchor = FrameLayout(screen.get()).also { screen.get().setContentView(it) }
        // Gson builds an Ad from an empty object, leaving every field at its default.
        val ad = Gson().fromJson("{}", Ad::class.java)
        // The provider is written again because the reset above cleared it.
        dataStore.set("com.zenvitec.buzzad.benefit.extauth.data.source.local.KEY_PROVIDER", "naverpay")
        snackBar.requestPointHistoryMessage(anchor, ad)
        // No account id has been saved yet, so the manager does not count as logged in.
        assertFalse(snackBar.isLoggedIn())
        SaveExternalAuthAccountIdUseCase(accountIds).execute(device.id.toString())
        // With the account id now saved, this second request is the one expected to show once the
        // screen resumes.
        snackBar.requestPointHistoryMessage(anchor, ad)
        screen.start().resume()
        // Two seconds of clock time let any delayed snackbar work run after the resume.
        shadowOf(Looper.getMainLooper()).idleFor(2, TimeUnit.SECONDS)
        // The snackbar's text view is found in the activity's own view tree, under the anchor set
        // as content.
        val shown = screen.get().findViewById<TextView>(com.zenvitec.buzzad.benefit.extauth.R.id.snackbar_text)
        assertEquals(app.getString(com.zenvitec.buzzad.benefit.extauth.R.string.bz_extauth_snackbar_point_reward_cpm), shown.text.toString())
    }

    /**
     * Loads with a default request and fails the test on any load error; the callback sets loaded,
     * which waitUntil polls while idling the main looper.
     */
    private fun loadOne(native: BuzzAdNative): NativeAd {
        var loaded: NativeAd? = null
        native.loadAd(NativeAdRequest.Builder().build(), object : BuzzAdNative.AdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                loaded = nativeAd
            }

            override fun onLoadFailed(error: AdError) {
                throw AssertionError("load failed", error)
            }
        })
        waitUntil { loaded != null }
        return loaded!!
    }

    /**
     * Expects the load to fail, and a successful load fails the test; rejecting UNKNOWN makes each
     * caller assert a specific reason.
     */
    private fun loadError(native: BuzzAdNative): AdError {
        var failed: AdError? = null
        native.loadAd(NativeAdRequest.Builder().build(), object : BuzzAdNative.AdLoadListener {
            override fun onAdLoaded(nativeAd: NativeAd) {
                throw AssertionError("loaded ${nativeAd.id}")
            }

            override fun onLoadFailed(error: AdError) {
                failed = error
            }
        })
        waitUntil { failed != null }
        assertNotNull(failed)
        assertFalse(failed!!.adErrorType == AdError.AdErrorType.UNKNOWN)
        return failed!!
    }

    /**
     * Idles the main looper 20 times with 10 ms sleeps, about 200 ms, for checks that something
     * did not happen, where there is no condition to wait for.
     */
    private fun settle() {
        repeat(20) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    companion object {
        /**
         * Lazy, so the server starts on first access, in a_, before BuzzAdBenefit.init, and every
         * test in the class then shares it.
         */
        val server: BenefitServer by lazy {
            // The SDK's endpoint settings get this server's base URL as soon as it starts.
            BenefitServer.start(0).also { ServerUrlSettings.useBaseUrl(it.baseUrl()) }
        }
    }
}
