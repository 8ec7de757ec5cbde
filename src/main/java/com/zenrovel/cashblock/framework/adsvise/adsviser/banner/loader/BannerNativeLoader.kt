/*
 * Loads one native banner ad through the AdPopcorn SSP SDK and reports the outcome to a
 * BannerLoaderCallback. requestLoad passes a block to Settings.initSSP, and that block runs
 * initializer. On first use, initializer inflates the size-specific layout and takes the
 * AdPopcornSSPNativeAd view from it. It sets the placement, registers this loader as event
 * listener, attaches the AdPopcorn and Pangle view binders, then calls loadAd. The SDK answers
 * through the INativeAdEventCallbackListener overrides, which pass either the ad view or an
 * AdsviserErrorUnit to the callback. The ssp field is the shared state: initializer creates it
 * lazily, later loads reuse it, and onDestroy releases it and sets it back to null.
 */
package com.zenrovel.cashblock.framework.adsvise.adsviser.banner.loader

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import com.zenrovel.cashblock.framework.adsvise.R
import com.zenrovel.cashblock.framework.adsvise.Settings
import com.zenrovel.cashblock.framework.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.framework.adsvise.adsviser.banner.BannerUnitSize
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.binder.AdPopcornSSPViewBinder
import com.igaworks.ssp.part.nativead.binder.PangleViewBinder
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import java.lang.ref.WeakReference

@Suppress("SpellCheckingInspection")
internal class BannerNativeLoader(
    private val ownerActivity: Activity,
    private val placementAppKey: String,
    private val placementId: String,
    private val placementSize: BannerUnitSize,
    internal val callback: BannerLoaderCallback,
) : BannerLoaderBase(), INativeAdEventCallbackListener {

    /**
     * Source tag attached to every log entry this loader writes.
     */
    private val sourceName: String = "BannerNativeLoader"

    /**
     * Used only to inflate the layout; onDestroy clears it, while Settings.initSSP is given
     * ownerActivity directly.
     */
    private val weakActivity: WeakReference<Activity> = WeakReference(ownerActivity)
    /**
     * Native ad view taken from the inflated layout; it is null until initializer builds it and
     * again after onDestroy, so every reader checks it before use.
     */
    internal var ssp: AdPopcornSSPNativeAd? = null

    /**
     * Layout handed to the Pangle binder builder; for each size it returns the same layout as
     * getNativeParentViewResourceId.
     */
    private fun getNativePangleViewResourceId(): Int {
        return when (placementSize) {
            BannerUnitSize.W320XH50 -> R.layout.acb_adsvise_layout_banner_native_320x50
            BannerUnitSize.W320XH100 -> R.layout.acb_adsvise_layout_banner_native_320x100
            BannerUnitSize.W300XH250 -> R.layout.acb_adsvise_layout_banner_native_300x250
        }
    }

    /**
     * Layout inflated by initializer; because the when is used as an expression it must cover
     * every BannerUnitSize value, so adding a size breaks compilation here until that size is
     * mapped to a layout.
     */
    private fun getNativeParentViewResourceId(): Int {
        return when (placementSize) {
            BannerUnitSize.W320XH50 -> R.layout.acb_adsvise_layout_banner_native_320x50
            BannerUnitSize.W320XH100 -> R.layout.acb_adsvise_layout_banner_native_320x100
            BannerUnitSize.W300XH250 -> R.layout.acb_adsvise_layout_banner_native_300x250
        }
    }

    /**
     * Builds and configures the native ad view only while ssp is null, then always runs action;
     * once ssp exists, setup is skipped and later loads reuse the same view with its listener and
     * binders.
     */
    private fun initializer(action: () -> Unit) {
        if (ssp == null) {
            // Inflates with no parent, so the layout is not attached to any view hierarchy here;
            // the ad view is then looked up by R.id.ssp_native_adview inside it.
            ssp = LayoutInflater.from(weakActivity.get()).inflate(
                getNativeParentViewResourceId(), null
            ).findViewById<AdPopcornSSPNativeAd>(R.id.ssp_native_adview).apply {
                this.setPlacementId(this@BannerNativeLoader.placementId)
                this.setPlacementAppKey(this@BannerNativeLoader.placementAppKey)
                // Registers this loader so the SDK's load, click and impression events reach the
                // overrides below.
                this.setNativeAdEventCallbackListener(this@BannerNativeLoader)
                // AdPopcornSSP
                makeNativeAdPopcornViewBinder(this)?.run {
                    this@apply.setAdPopcornSSPViewBinder(this)
                }
                // Pangle
                makeNativePangleViewBinder(this)?.run {
                    this@apply.setPangleViewBinder(this)
                }
            }
        }
        // Runs whether or not ssp ended up set, so the action has to handle a null ssp itself.
        action()
    }

    /**
     * Maps the AdPopcorn asset views for the current size onto ids inside the
     * R.id.ssp_native_include_adpopcorn container. For example, W320XH50 registers icon, title,
     * body and call-to-action but no main image, while the two larger sizes also register a main
     * image.
     */
    private fun makeNativeAdPopcornViewBinder(nativeAdView: AdPopcornSSPNativeAd): AdPopcornSSPViewBinder? {
        return try {
            AdPopcornSSPViewBinder.Builder(R.id.ssp_native_include_adpopcorn).apply {
                when (placementSize) {
                    BannerUnitSize.W320XH50 -> {
                        this.iconImageViewId(R.id.native_banner_320x50_adpopcorn_icon)
                        this.titleViewId(R.id.native_banner_320x50_adpopcorn_title)
                        this.descViewId(R.id.native_banner_320x50_adpopcorn_body)
                        this.callToActionId(R.id.native_banner_320x50_adpopcorn_cta)

                        // The optional name label is shown only when Settings.pixel.allowLog is
                        // true and hidden otherwise; if the view is missing, the safe call skips
                        // it.
                        nativeAdView.findViewById<View?>(R.id.native_banner_320x50_adpopcorn_name)?.apply {
                            this.visibility = if (Settings.pixel.allowLog) View.VISIBLE else View.GONE
                        }
                    }

                    BannerUnitSize.W320XH100 -> {
                        this.mainImageViewId(R.id.native_banner_320x100_adpopcorn_image)
                        this.iconImageViewId(R.id.native_banner_320x100_adpopcorn_icon)
                        this.titleViewId(R.id.native_banner_320x100_adpopcorn_title)
                        this.descViewId(R.id.native_banner_320x100_adpopcorn_body)
                        this.callToActionId(R.id.native_banner_320x100_adpopcorn_cta)

                        nativeAdView.findViewById<View?>(R.id.native_banner_320x100_adpopcorn_name)?.apply {
                            this.visibility = if (Settings.pixel.allowLog) View.VISIBLE else View.GONE
                        }
                    }

                    BannerUnitSize.W300XH250 -> {
                        this.mainImageViewId(R.id.native_banner_300x250_adpopcorn_image)
                        this.iconImageViewId(R.id.native_banner_300x250_adpopcorn_icon)
                        this.titleViewId(R.id.native_banner_300x250_adpopcorn_title)
                        this.descViewId(R.id.native_banner_300x250_adpopcorn_body)
                        this.callToActionId(R.id.native_banner_300x250_adpopcorn_cta)

                        nativeAdView.findViewById<View?>(R.id.native_banner_300x250_adpopcorn_name)?.apply {
                            this.visibility = if (Settings.pixel.allowLog) View.VISIBLE else View.GONE
                        }
                    }
                }
            }.build()

        } catch (error: Throwable) {
            // Any failure, including an Error, is logged with the AdPopcorn label and turned into
            // null so that initializer can continue.
            Settings.pixel.error(error, sourceName, AdPopcornBinderLogLabel.instance)
            null
        }
    }

    /**
     * Same mapping for Pangle: the builder takes the R.id.ssp_native_include_pangle container and
     * the layout for this size, and every size registers media, icon, title, description and
     * creative-button views.
     */
    private fun makeNativePangleViewBinder(nativeAdView: AdPopcornSSPNativeAd): PangleViewBinder? {
        return try {
            PangleViewBinder.Builder(
                R.id.ssp_native_include_pangle,
                getNativePangleViewResourceId()
            ).apply {
                when (placementSize) {
                    BannerUnitSize.W320XH50 -> {
                        this.mediaViewId(R.id.native_banner_320x50_pangle_image)
                        this.iconViewId(R.id.native_banner_320x50_pangle_icon)
                        this.titleViewId(R.id.native_banner_320x50_pangle_title)
                        this.descriptionViewId(R.id.native_banner_320x50_pangle_body)
                        this.creativeButtonViewId(R.id.native_banner_320x50_pangle_cta)

                        // As with AdPopcorn, the visibility of the name label follows
                        // Settings.pixel.allowLog.
                        nativeAdView.findViewById<View?>(R.id.native_banner_320x50_pangle_name)?.apply {
                            this.visibility = if (Settings.pixel.allowLog) View.VISIBLE else View.GONE
                        }
                    }

                    BannerUnitSize.W320XH100 -> {
                        this.mediaViewId(R.id.native_banner_320x100_pangle_image)
                        this.iconViewId(R.id.native_banner_320x100_pangle_icon)
                        this.titleViewId(R.id.native_banner_320x100_pangle_title)
                        this.descriptionViewId(R.id.native_banner_320x100_pangle_body)
                        this.creativeButtonViewId(R.id.native_banner_320x100_pangle_cta)

                        nativeAdView.findViewById<View?>(R.id.native_banner_320x100_pangle_name)?.apply {
                            this.visibility = if (Settings.pixel.allowLog) View.VISIBLE else View.GONE
                        }
                    }

                    BannerUnitSize.W300XH250 -> {
                        this.mediaViewId(R.id.native_banner_300x250_pangle_image)
                        this.iconViewId(R.id.native_banner_300x250_pangle_icon)
                        this.titleViewId(R.id.native_banner_300x250_pangle_title)
                        this.descriptionViewId(R.id.native_banner_300x250_pangle_body)
                        this.creativeButtonViewId(R.id.native_banner_300x250_pangle_cta)

                        nativeAdView.findViewById<View?>(R.id.native_banner_320x100_pangle_name)?.apply {
                            this.visibility = if (Settings.pixel.allowLog) View.VISIBLE else View.GONE
                        }
                    }
                }
            }.build()
        } catch (error: Throwable) {
            // Logged under the Pangle label; returning null makes initializer skip
            // setPangleViewBinder.
            Settings.pixel.error(error, sourceName, PangleBinderLogLabel.instance)
            null
        }
    }

    /**
     * Tears down in a set order: the listener is detached first, so SDK events stop being
     * forwarded to this loader, then the children are removed and the view is destroyed before the
     * field is set to null. After this, getNetworkUnitNum returns -1 and a success event reports
     * EXCEPTION_LOADER_IS_NULL.
     */
    override fun onDestroy() {
        Settings.pixel.info(source = sourceName, label = OnDestroyLogLabel.instance)
        try {
            this.ssp?.setNativeAdEventCallbackListener(null)
            this.ssp?.removeAllViews()
            this.ssp?.destroy()
            this.ssp = null

            weakActivity.clear()
        } catch (error: Exception) {
            // Only Exception is caught here, whereas the binder builders catch Throwable; the
            // failure is logged without a label.
            Settings.pixel.error(error, sourceName)
        }
    }

    // BannerLoaderBase
    override fun getNetworkUnitNum(): Int {
        // Returns the SDK's current network number, or -1 when no ad view exists yet or it has
        // been destroyed.
        return this.ssp?.currentNetwork ?: -1
    }

    // INativeAdEventCallbackListener
    override fun onImpression() {

    }

    /**
     * Click events are passed to the callback unchanged.
     */
    override fun onClicked() {
        this.callback.onClicked()
    }

    /**
     * Hands the ad view itself to the callback as the loaded banner; copying ssp into a local
     * makes the null check and the use apply to the same value.
     */
    override fun onNativeAdLoadSuccess() {
        val ad = this.ssp
        if (ad != null) {
            this.callback.onLoaded(ad, this.getNetworkUnit())
        } else {
            this.callback.onFailed(
                AdsviserErrorUnit.of(
                    AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL,
                    this.getNetworkUnit()
                )
            )
        }
    }

    /**
     * Codes that Settings.verifyBlocked accepts are reported as AdsviserErrorUnit.BLOCKED, and any
     * other code is wrapped as it is; both are tagged with the current network unit.
     */
    override fun onNativeAdLoadFailed(code: SSPErrorCode) {
        if (Settings.verifyBlocked(code)) {
            this.callback.onFailed(
                AdsviserErrorUnit.of(
                    AdsviserErrorUnit.BLOCKED,
                    this.getNetworkUnit()
                )
            )
        } else {
            this.callback.onFailed(AdsviserErrorUnit.of(code, this.getNetworkUnit()))
        }
    }

    // BannerLoaderBase
    override fun requestLoad() {
        // Logs the request, then passes the setup-and-load step to Settings.initSSP along with the
        // owner activity and app key.
        Settings.pixel.info(source = this.sourceName, label = RequestLoadLogLabel.instance)
        Settings.initSSP(this.ownerActivity, this.placementAppKey) {
            this.initializer {
                // The elvis branch runs when ssp is null and reports EXCEPTION_LOADER_IS_NULL
                // instead of loading.
                this.ssp?.loadAd() ?: this.callback.onFailed(
                    AdsviserErrorUnit.of(
                        AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL,
                        this.getNetworkUnit()
                    )
                )
            }
        }
    }

    /**
     * Pause and resume only write a log entry; the ad view itself is not paused or resumed here.
     */
    override fun onPause() {
        Settings.pixel.info(source = this.sourceName, label = OnPauseLogLabel.instance)
    }

    override fun onResume() {
        Settings.pixel.info(source = this.sourceName, label = OnResumeLogLabel.instance)
    }
}
