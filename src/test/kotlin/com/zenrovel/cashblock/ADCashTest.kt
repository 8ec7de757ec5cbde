/*
 * Drives the ADCash banner, native and interstitial entry points end to end. Most tests start a
 * BlockServer in a Block and fill it with an app, a placement and its units. A test registers
 * units with app(), which also initializes ADCashSDK with the same key pair. It then makes a
 * loader or view request and polls Block.await until a listener field is set, because the answers
 * come from posted main-looper work. The listener objects only record what they receive, so the
 * assertions read their fields after the wait.
 */
package com.zenrovel.cashblock

import android.app.Activity
import android.os.Looper
import android.view.View
import android.widget.ImageView
import cashblock.server.BlockServer
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.unit.adcash.ADCashSDK
import com.zenrovel.cashblock.unit.adcash.AdError
import com.zenrovel.cashblock.unit.adcash.BannerAdSize
import com.zenrovel.cashblock.unit.adcash.NativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.adapter.nativead.AdFitNativeViewAdapter
import com.zenrovel.cashblock.unit.adcash.loader.NativeAdLoader
import com.zenrovel.cashblock.unit.adcash.loader.BannerAdLoader
import com.zenrovel.cashblock.unit.adcash.view.BannerAdView
import com.zenrovel.cashblock.library.component.adsvise.adsviser.interstitialad.InterstitialViewer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** ADCash banners as the benefit SDK's BuzzBanner asks for them: init, then a loader or the layout view. */
@RunWith(RobolectricTestRunner::class)
class ADCashTest {

    /**
     * Records what the banner loader reports: the view and size on success, or the error on
     * failure. Each request gets its own instance so await can poll these nullable fields. Clicks
     * are ignored.
     */
    private class Result : BannerAdLoader.BannerListener {
        var view: View? = null
        var size: BannerAdSize? = null
        var error: AdError? = null
        override fun onLoaded(adView: View, size: BannerAdSize) {
            view = adView
            this.size = size
        }

        override fun onFailed(error: AdError) {
            this.error = error
        }

        override fun onClicked() {}
    }

    /**
     * Registers app-1 with its secret and one placement whose units keep the order given, then
     * initializes the SDK with the same pair. Units whose third argument is true are the ones
     * these tests treat as house units.
     */
    private fun Block.app(vararg units: BlockServer.Unit) {
        server.addApp("app-1", "secret-1")
        server.addPlacement("placement-1", "ssp-key", units.toList())
        ADCashSDK.initialize(RuntimeEnvironment.getApplication(), "app-1", "secret-1")
    }

    @Test
    fun bannerFallsThroughTheNetworksToTheHouseBanner() = Block().use { block ->
        block.app(
            BlockServer.Unit("banner", "ssp-banner", false),
            BlockServer.Unit("native", "ssp-native", false),
            BlockServer.Unit("banner", "house", true)
        )
        // setup() takes the activity through create and resume, so the loader works with a live
        // activity.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = Result()
        BannerAdLoader(activity, "placement-1", BannerAdSize.W320XH100, result).requestAd()
        // The lambda returns the view or throws at once with the error. A failure therefore ends
        // the wait with its cause, instead of running out the 5-second default and returning null.
        val view = block.await { result.view ?: result.error?.let { throw AssertionError(it.toString()) } }
        // the SSP banner and native ad answer "no fill"; the house unit shows its image and opens its page
        assertTrue(view is ImageView)
        assertEquals("HOUSE", view!!.tag)
        assertEquals("https://example.com/app-1/placement-1", view.contentDescription)
        assertEquals(BannerAdSize.W320XH100, result.size)
        // Shows that the loader fetched the placement's unit list from the server before it
        // filled.
        assertTrue(block.server.requests().contains("GET /advertising/appADUnit"))
        // the filled banner stops the waterfall's timeout: later, nothing replaces it
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10))
        assertEquals(null, result.error)
        assertTrue(result.view === view)
    }

    @Test
    fun noFillFromEveryNetworkReachesTheCaller() = Block().use { block ->
        block.app(BlockServer.Unit("banner", "ssp-banner", false), BlockServer.Unit("native", "ssp-native", false))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val result = Result()
        BannerAdLoader(activity, "placement-1", BannerAdSize.W320XH50, result).requestAd()
        val error = block.await { result.error }
        // With no house unit both networks answer no fill, and the caller gets NOT_EXISTS_QUEUE
        // instead of a view.
        assertEquals(AdsviserErrorUnit.NOT_EXISTS_QUEUE, error!!.errorCode)
        assertEquals(null, result.view)
    }

    @Test
    fun unknownPlacementAndWrongSecretFailWithTheServersAnswer() = Block().use { block ->
        block.app(BlockServer.Unit("banner", "house", true))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val unknown = Result()
        BannerAdLoader(activity, "placement-x", BannerAdSize.W320XH50, unknown).requestAd()
        // An unregistered placement fails with the whole AdError built from INVALID_APID_KEY,
        // compared by equality.
        assertEquals(AdError.of(com.zenrovel.cashblock.unit.adcash.AdErrorUnit.INVALID_APID_KEY), block.await { unknown.error })

        // The test relies on re-initializing to change the key pair that later requests use. Only
        // the error code is compared here, not the whole AdError.
        ADCashSDK.initialize(RuntimeEnvironment.getApplication(), "app-1", "wrong")
        val refused = Result()
        BannerAdLoader(activity, "placement-1", BannerAdSize.W320XH50, refused).requestAd()
        assertEquals(com.zenrovel.cashblock.unit.adcash.AdErrorUnit.EXCEPTION_SERVER.code, block.await { refused.error }!!.errorCode)
    }

    @Test
    fun nativeAdAsksTheNativeUnitAndReportsItsNoFill() = Block().use { block ->
        block.app(BlockServer.Unit("banner", "ssp-banner", false), BlockServer.Unit("native", "ssp-native", false))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        var error: AdError? = null
        // Fails the test on any load. Every failure is appended to errors, so the second request's
        // answer is read at index 1.
        val listener = object : NativeAdLoader.NativeListener {
            override fun onLoaded(adView: View) = throw AssertionError("no network fills")
            override fun onImpression() {}
            override fun onFailed(error: AdError) {
                errors.add(error)
            }

            override fun onClicked() {}
            // Initialized when the object is built, before any callback runs, even though it is
            // declared after the methods that use it.
            val errors = mutableListOf<AdError>()
        }
        // One adapter serves both requests below.
        val adapter = NativeViewAdapter.Builder().setAdFitViewAdapter(AdFitNativeViewAdapter.Builder(0, 0).build()).build()
        NativeAdLoader(activity, "placement-1", adapter, listener).requestAd()
        error = block.await { listener.errors.firstOrNull() }
        // A native no fill reports NOT_EXISTS_AD, unlike the banner waterfall's NOT_EXISTS_QUEUE.
        assertEquals(AdsviserErrorUnit.NOT_EXISTS_AD, error!!.errorCode)

        // a placement without a native unit is the wrong type for this loader
        block.server.addPlacement("placement-2", "ssp-key", listOf(BlockServer.Unit("banner", "house", true)))
        // placement-2 is registered on the running server after initialization and is asked for
        // without initializing again.
        NativeAdLoader(activity, "placement-2", adapter, listener).requestAd()
        assertEquals(AdError.of(com.zenrovel.cashblock.unit.adcash.AdErrorUnit.INVALID_APID_TYPE), block.await { listener.errors.getOrNull(1) })
    }

    @Test
    fun interstitialViewerShowsTheAdAndItsCloseButtonDismisses() {
        // Needs no server, because the viewer is given a ready-made view.
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val ad = ImageView(activity)
        var dismissed = 0
        val viewer = InterstitialViewer.create(activity, ad, object : InterstitialViewer.DismissActionCallback {
            override fun onDismiss() {
                dismissed++
            }
        })
        var shown: Boolean? = null
        // The shown callback has run by the time show returns, since the next assertion reads it
        // without waiting.
        viewer.show(cancelable = false) { shown = it }
        assertEquals(true, shown)
        assertTrue(viewer.isAppeared)
        val dialog = ShadowDialog.getLatestDialog()
        // The dialog's container holds the very ad view passed to create, as its first child.
        assertTrue(dialog.findViewById<android.view.ViewGroup>(com.zenrovel.cashblock.library.component.adsvise.R.id.adsviseContainer).getChildAt(0) === ad)
        // Clicking the close button dismisses once and clears isAppeared, even though show was
        // called as not cancelable.
        dialog.findViewById<View>(com.zenrovel.cashblock.library.component.adsvise.R.id.adsviseContainerClose).performClick()
        assertEquals(1, dismissed)
        assertFalse(viewer.isAppeared)
    }

    @Test
    fun bannerAdViewLoadsOnFirstResume() = Block().use { block ->
        block.app(BlockServer.Unit("banner", "house", true))
        val activity = Robolectric.buildActivity(Activity::class.java).setup().get()
        val bannerView = BannerAdView(activity)
        // Set as the content view so it is attached to the activity's window before it loads.
        activity.setContentView(bannerView)
        var loaded = false
        bannerView.setListener(object : BannerAdView.Listener {
            override fun onLoaded() {
                loaded = true
            }

            override fun onFailed(adError: AdError) = throw AssertionError(adError.toString())
            override fun onClicked() {}
        })
        // Placement and size are set before onResume, which starts the first load.
        bannerView.setPlacementId("placement-1")
        bannerView.setBannerAdSize(BannerAdSize.W320XH50)
        bannerView.onResume()
        // takeIf maps false to null, which await treats as no answer yet.
        assertNotNull(block.await { loaded.takeIf { it } })
        // The house unit's image becomes the view's first child.
        assertTrue(bannerView.getChildAt(0) is ImageView)
    }
}
