/*
 * Loads native ads for a unit and shows them in a dialog or bottom-sheet activity. Builder sets
 * the theme, navigator and inquiry button and picks the type, and construction injects
 * dependencies through the "BuzzAdBenefit" provider. Call load before show: load stores the
 * listener and fills the ad list. show then hands the config, ads and listener to
 * InterstitialAdDataManager under the unit id and starts the activity with only that unit id in
 * its intent. closeInterstitialAd posts an event on RxBus.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.content.Context
import android.content.Intent

import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.interstitial.di.InterstitialComponentProvider
import com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog
import com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoader
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdLoaderParams
import com.zenvitec.buzzad.benefit.presentation.navigation.BuzzAdNavigator
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.rxbus.RxBus


import java.util.ArrayList

class BuzzAdInterstitial private constructor(
    private val unitId: String,
    private val type: Type,
    private val theme: BuzzAdInterstitialTheme,
    private val buzzAdNavigator: BuzzAdNavigator?,
    private val inquiryButtonEnabled: Boolean
    ) {
    /**
     * Used instead of the builder's navigator when that navigator is a DefaultBuzzAdNavigator. It
     * stays null until something assigns it.
     */
    var buzzAdNavigatorInternal: BuzzAdNavigator? = null
    private val ads = ArrayList<NativeAd>()
    private var interstitialAdListener: InterstitialAdListener? = null

    init {
        // The cast throws if the map has no entry under this key or the entry is of another type.
        val injectComponent = Injection.providerMap["BuzzAdBenefit"] as InterstitialComponentProvider
        injectComponent.getInterstitialComponent(unitId).inject(this)
    }

    /**
     * Each call replaces the stored listener. Its ads replace the earlier ones only once loading
     * succeeds.
     */
    fun load(interstitialAdListener: InterstitialAdListener) {
        this.interstitialAdListener = interstitialAdListener

        // A bottom sheet passes a null count, which leaves the number to the loader; a dialog asks
        // for exactly one ad.
        NativeAdLoader(unitId).loadAds(object: NativeAdLoader.OnAdsLoadedListener {
            override fun onAdsLoaded(nativeAds: Collection<NativeAd>) {
                // Clearing first makes a reload replace the list rather than append to it.
                this@BuzzAdInterstitial.ads.clear()
                this@BuzzAdInterstitial.ads.addAll(nativeAds)
                interstitialAdListener.onAdLoaded()
            }

            override fun onLoadError(error: AdError) {
                interstitialAdListener.onAdLoadFailed(error)
            }
        }, NativeAdLoaderParams.Builder()
                .count(if (type == Type.BOTTOM_SHEET) null else 1)
                .build())
    }

    fun show(context: Context) {
        // If show is called before a load has succeeded, it reports EMPTY_RESPONSE to the
        // listener, if one is set, and opens nothing.
        if(ads.isEmpty()) {
            interstitialAdListener?.onAdLoadFailed(AdError(AdError.AdErrorType.EMPTY_RESPONSE))
            return
        }
        interstitialAdListener?.let {
            // The listener is handed to the shared data manager only when load has stored one.
            InterstitialAdDataManager.getInstance().setInterstitialAdEventListener(it)
        }

        val configBuilder = InterstitialAdConfig.Builder()
            .theme(theme)
            .inquiryButtonEnabled(inquiryButtonEnabled)
            .apply {
                // The default navigator is replaced by the injected one
                if (buzzAdNavigator is DefaultBuzzAdNavigator) {
                    // The builder's default navigator is swapped for the internal one, which may
                    // be null. A null navigator set on the builder takes the else branch and is
                    // passed on as null.
                    buzzAdNavigator(buzzAdNavigatorInternal)
                } else {
                    buzzAdNavigator(buzzAdNavigator)
                }
            }

        InterstitialAdDataManager.getInstance().apply {
            // Config and ads are stored under the unit id, and that id is the only thing the
            // intent carries.
            setConfig(unitId, configBuilder.build())
            setNativeAds(unitId, ads)
        }

        val intent = Intent(context, if (type == Type.BOTTOM_SHEET) {
            InterstitialAdBottomSheet::class.java
        } else {
            InterstitialAdDialog::class.java
        }).apply {
            // Intent has a type of its own: the interstitial's is meant here
            if (this@BuzzAdInterstitial.type == Type.BOTTOM_SHEET) {
                // Each activity class is given the unit id under its own extra key.
                putExtra("com.zenvitec.buzzad.benefit.presentation.interstitial.sheet.InterstitialAdBottomSheet.EXTRA_UNIT_ID", unitId)
            } else {
                putExtra("com.zenvitec.buzzad.benefit.presentation.interstitial.dialog.InterstitialAdDialog.EXTRA_UNIT_ID", unitId)
            }
            // Opens the activity without a transition animation.
            addFlags(Intent.FLAG_ACTIVITY_NO_ANIMATION)
        }

        context.startActivity(intent)
    }

    /**
     * Defaults are the global-based theme, a DefaultBuzzAdNavigator, and the inquiry button
     * enabled.
     */
    class Builder(private val unitId: String) {
        private var theme: BuzzAdInterstitialTheme = BuzzAdInterstitialTheme.default
        private var buzzAdNavigator: BuzzAdNavigator? = DefaultBuzzAdNavigator()
        private var inquiryButtonEnabled: Boolean = true

        fun buildBottomSheet(): BuzzAdInterstitial {
            return BuzzAdInterstitial(unitId, Type.BOTTOM_SHEET, theme, buzzAdNavigator, inquiryButtonEnabled)
        }

        fun buildDialog(): BuzzAdInterstitial {
            return BuzzAdInterstitial(unitId, Type.DIALOG, theme, buzzAdNavigator, inquiryButtonEnabled)
        }

        fun theme(buzzAdInterstitialTheme: BuzzAdInterstitialTheme): Builder {
            this.theme = buzzAdInterstitialTheme
            return this
        }

        fun buzzAdNavigator(buzzAdNavigator: BuzzAdNavigator?): Builder {
            this.buzzAdNavigator = buzzAdNavigator
            return this
        }

        fun inquiryButtonEnabled(enabled: Boolean): Builder {
            this.inquiryButtonEnabled = enabled
            return this
        }
    }

    enum class Type {
        DIALOG, BOTTOM_SHEET
    }

    companion object {
        @JvmStatic
        fun closeInterstitialAd() {
            // Publishes the close request on RxBus rather than calling a shown activity directly.
            RxBus.publish(InterstitialBusEvent(0))
        }
    }
}
