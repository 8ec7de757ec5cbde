/*
 * Exercises the ad loaders against servers that have no ad to give. Each network's banner provider
 * and the native renderer factory must fail their Single, and a provider that is bound must pass
 * its results to the binder's listener. The Covi loader must report NO_FILL and keep nothing under
 * its key, and BuzzBanner must fetch an image banner from the block server and show it. setUp
 * builds a new activity and starts a new BlockServer before each test, then points the
 * cashblock.url system property at that server. tearDown stops the server and clears the property,
 * so no test reaches another test's server. Results that arrive later are read through await or
 * through awaitError, which reduces a Single to its one error.
 */
package com.zenvitec

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import cashblock.server.BlockServer
import com.kakao.adfit.ads.ba.BannerAdView
import com.zenvitec.adnadloader.AdnAdLoadData
import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.adnadloader.SdkBannerProviderFactory
import com.zenvitec.adnadloader.SdkRendererFactory
import com.zenvitec.adnadloader.adfit.AdFitBannerAdListener
import com.zenvitec.adnadloader.adfit.AdFitBannerProvider
import com.zenvitec.buzzbanner.AdError
import com.zenvitec.buzzbanner.BuzzBanner
import com.zenvitec.buzzbanner.BuzzBannerAdLoader
import com.zenvitec.buzzbanner.BuzzBannerConfig
import com.zenvitec.buzzbanner.BuzzBannerView
import com.zenvitec.buzzbanner.BuzzBannerViewListener
import com.zenvitec.lib.covi.BuzzCovi
import com.zenvitec.lib.covi.BuzzCoviConfig
import com.zenvitec.lib.covi.BuzzCoviUserProfile
import com.zenvitec.lib.covi.BuzzCoviVideoAd
import com.zenvitec.lib.covi.BuzzCoviVideoAdError
import com.zenvitec.lib.covi.BuzzCoviVideoAdEventListener
import com.zenvitec.lib.covi.BuzzCoviVideoController
import com.zenvitec.lib.covi.BuzzCoviVideoViewError
import com.zenvitec.lib.covi.internal.domain.model.LoadVideoAdParams
import io.reactivex.Single
import kr.co.covi.coviad.CoviAdLoader
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

/**
 * The ad network loaders and the Covi video ad through their stand-ins (each answers "no
 * fill"), and BuzzBanner's
 * banner through cashblock's ADCash against the block server stand-in.
 */
@RunWith(RobolectricTestRunner::class)
class AdLoadersTest {
    /**
     * A new Robolectric activity for each test, used as the context for the loaders and as the
     * host of every view built here.
     */
    private lateinit var activity: Activity
    private lateinit var block: BlockServer

    @Before
    fun setUp() {
        activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        // Started with 0, so the address is read back through baseUrl() rather than assumed.
        block = BlockServer.start(0)
        // Must be set before any loader builds a request; tearDown clears it after stopping the
        // server, so nothing later in the process points at a stopped server.
        System.setProperty("cashblock.url", block.baseUrl())
    }

    @After
    fun tearDown() {
        block.stop()
        System.clearProperty("cashblock.url")
    }

    @Test
    fun everyNetworksBannerLoaderReportsNoFillAndBindsNothing() {
        // All four networks go through the banner factory, IGAWORKS_NATIVE among them, and each
        // must end in an error rather than a banner.
        for (network in listOf(
            AdnAdLoadData.AdnNetwork.ADFIT_BANNER,
            AdnAdLoadData.AdnNetwork.FIVE_BANNER,
            AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER,
            AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE,
        )) {
            val data = AdnAdLoadData.Builder(network, "placement-$network").setPublisherId("publisher").build()
            // awaitError fails the test if the Single emits a value, so a network that returned a
            // banner would stop the test here.
            val error = awaitError(SdkBannerProviderFactory().create(activity, data))
            // The network goes into the assertion message, so a failure names the network that
            // gave an empty error message.
            assertTrue("$network: $error", error.message.orEmpty().isNotEmpty())
        }
        // a provider with nothing loaded tells the binding's listener, and leaves the views alone
        val failures = mutableListOf<Throwable>()
        val media = FrameLayout(activity)
        // Only media is checked for children afterwards; the first frame is the binder's
        // container.
        val binder = AdnBannerViewBinder.Builder(FrameLayout(activity), media)
            .setBannerAdEventListener(object : SdkBannerProvider.BannerAdEventListener {
                override fun onAdClicked() {}
                override fun onAdFailed(throwable: Throwable) {
                    failures += throwable
                }
                // Throwing here turns any load report from a provider with nothing loaded into a
                // test failure.
                override fun onAdLoaded() = throw AssertionError("nothing was loaded")
            }).build()
        // Bound without being loaded first, which is the case under test.
        com.zenvitec.adnadloader.five.FiveBannerProvider(
            AdnAdLoadData.Builder(AdnAdLoadData.AdnNetwork.FIVE_BANNER, "slot").build(),
        ).bind(activity, binder)
        // single() also requires exactly one failure report, not one per view or per call.
        assertEquals("No fill", failures.single().message)
        assertEquals(0, media.childCount)
    }

    @Test
    fun anAdFitBannerBoundAsItLoadsPassesItsLaterEventsToTheBinding() {
        val provider = AdFitBannerProvider(AdnAdLoadData.Builder(AdnAdLoadData.AdnNetwork.ADFIT_BANNER, "placement-1").build())
        val banner = BannerAdView(activity)
        val media = FrameLayout(activity)
        val events = mutableListOf<String>()
        val binder = AdnBannerViewBinder.Builder(FrameLayout(activity), media)
            .setBannerAdEventListener(object : SdkBannerProvider.BannerAdEventListener {
                override fun onAdClicked() {}
                override fun onAdFailed(throwable: Throwable) {
                    events += "failed"
                }
                override fun onAdLoaded() {
                    events += "loaded"
                }
            }).build()
        // the banner loads, and the subscriber binds it on success
        Single.create<View> { AdFitBannerAdListener(provider, banner, it).also(banner::setAdListener).onAdLoaded() }
            .subscribe { _ -> provider.bind(activity, binder) }
        assertEquals(banner, media.getChildAt(0))
        // its next answer (no fill from the stand-in) reaches the binding's listener
        banner.loadAd()
        // The banner's next answer is queued on the main looper; without idling it, events would
        // still hold only "loaded".
        shadowOf(Looper.getMainLooper()).idle()
        // The order matters: the later failure must come after the load, and it must reach the
        // same binder.
        assertEquals(listOf("loaded", "failed"), events)
    }

    @Test
    fun theNativeRendererOnlyComesFromAdFitAndAdFitHasNoAd() {
        val adFit = AdnAdLoadData.Builder(AdnAdLoadData.AdnNetwork.ADFIT_NATIVE, "native-1")
            .setAdInfoIconPosition(AdnAdLoadData.AdInfoIconPosition.RIGHT_TOP)
            .setAutoPlayPolicy(AdnAdLoadData.AutoPlayPolicy.ON_WIFI)
            .build()
        // Only the failure is checked for AdFit; its message is not pinned.
        awaitError(SdkRendererFactory(activity).create(adFit))
        val five = AdnAdLoadData.Builder(AdnAdLoadData.AdnNetwork.FIVE_BANNER, "slot").build()
        // The message is built from the network's enum name, so any network other than AdFit is
        // refused the same way.
        assertEquals("FIVE_BANNER is not integrated.", awaitError(SdkRendererFactory(activity).create(five)).message)
    }

    @Test
    fun aCoviVideoAdRequestEndsInNoFillAndLeavesNoPlayerToMake() {
        val covi = BuzzCovi()
        var error: BuzzCoviVideoAdError? = null
        covi.loadAd(
            "ad-1",
            BuzzCoviConfig(BuzzCoviConfig.AutoPlay.ON_WIFI, "pcode-1", "news"),
            BuzzCoviUserProfile("ad-id", 30, LoadVideoAdParams.Gender.FEMALE),
            object : BuzzCovi.BuzzCoviAdLoadListener {
                override fun onLoaded(videoAd: BuzzCoviVideoAd) = throw AssertionError("the stand-in has no ad")
                override fun onError(videoAdError: BuzzCoviVideoAdError) {
                    error = videoAdError
                }
            },
        )
        // await returns once the listener has set error, and the type must be NO_FILL rather than
        // a network or parse error.
        assertEquals(BuzzCoviVideoAdError.ErrorType.NO_FILL, await { error }.type)
        // error is already set here, because await has returned it.
        assertTrue(error!!.message!!.startsWith("E100"))
        // the request told the server the ad's play type: ON_WIFI plays on a tap ("ctp")
        assertTrue(CoviAdLoader.requests.last().contains("&playtype=ctp"))
        // nothing was kept under the key, so there is no player for it
        var viewError: BuzzCoviVideoViewError? = null
        // The same key "ad-1" as the failed load, but a different AutoPlay, so the lookup depends
        // only on the key.
        covi.loadView(activity, "ad-1", BuzzCoviConfig.AutoPlay.ENABLED, object : BuzzCovi.BuzzCoviViewLoadListener {
            override fun onLoaded(videoView: View, initialVideoController: BuzzCoviVideoController) = throw AssertionError("no ad")
            override fun onError(videoAdError: BuzzCoviVideoViewError) {
                viewError = videoAdError
            }
        }, object : BuzzCoviVideoAdEventListener {
            override fun onError() {}
            override fun onLanding() {}
            override fun onPause() {}
            override fun onReplay() {}
            override fun onResume() {}
            override fun onVideoStarted(wasVideoEnded: Boolean) {}
            override fun onVideoEnded() {}
        }) { true }
        // The view error names the key it could not find.
        assertTrue(await { viewError }.message!!.contains("ad-1"))
    }

    @Test
    fun buzzBannerInitAndRequestAdShowTheHouseBannerThroughADCash() {
        block.addApp("app-1", "secret-1")
        // Two banner units for one placement: an SSP unit and a house unit flagged true. The test
        // expects the house unit's image to be what loads.
        block.addPlacement("placement-1", "ssp-key", listOf(
            BlockServer.Unit("banner", "ssp-banner", false),
            BlockServer.Unit("banner", "house", true),
        ))
        val banner = BuzzBanner()
        // The app id and secret match the ones registered on the server just above.
        banner.init(RuntimeEnvironment.getApplication(), "app-1", "secret-1")
        assertTrue(banner.isInit)
        var loaded: Pair<View, BuzzBanner.BannerSize>? = null
        var failed: AdError? = null
        BuzzBannerAdLoader(activity, "placement-1", BuzzBanner.BannerSize.W320XH100, object : BuzzBannerAdLoader.BuzzBannerListener {
            override fun onLoaded(adView: View, size: BuzzBanner.BannerSize) {
                loaded = adView to size
            }

            override fun onFailed(error: AdError) {
                failed = error
            }

            override fun onClicked() {}
        }).requestAd()
        // The lambda gives null while neither listener has fired. If the failure listener fires,
        // the lambda throws with the server's message, so a failure stops the wait at once instead
        // of waiting out the time.
        val (view, size) = await { loaded ?: failed?.let { throw AssertionError(it.errorMessage) } }
        assertTrue(view is ImageView)
        assertEquals(BuzzBanner.BannerSize.W320XH100, size)

        // the view: its banner shows once the host resumes it; an unknown placement fails
        val bannerView = BuzzBannerView(activity)
        // Attaches the view to the activity's window, as a host layout would.
        activity.setContentView(bannerView)
        var shown = false
        val errors = mutableListOf<String>()
        val listener = object : BuzzBannerViewListener {
            override fun onLoaded() {
                shown = true
            }

            override fun onFailed(adError: AdError) {
                errors += adError.errorMessage
            }

            override fun onClicked() {}
        }
        bannerView.setBuzzBannerViewListener(listener)
        // With no config set, the failure is reported straight away, so the assertion below needs
        // no wait.
        bannerView.onResume()
        assertEquals(listOf("PlacementId is not set."), errors)
        bannerView.setBuzzBannerConfig(BuzzBannerConfig.Builder().placementId("placement-1").build())
        // The overload that takes the activity, called after the placement is set.
        bannerView.onResume(activity)
        // takeIf turns false into null, so await keeps waiting until onLoaded has run.
        await { shown.takeIf { it } }
        assertTrue(bannerView.getChildAt(0) is ImageView)
    }

    /**
     * Subscribes a TestObserver and waits until the Single has emitted or failed. It then asserts
     * that nothing was emitted and returns the one error; single() fails the test on zero errors
     * or on several.
     */
    private fun awaitError(single: Single<*>): Throwable {
        val observer = single.test()
        await { observer.takeIf { it.errorCount() > 0 || it.valueCount() > 0 } }
        observer.assertNoValues()
        return observer.errors().single()
    }
}
