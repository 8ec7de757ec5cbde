/*
 * Reports whether each supported ad product's mediation adapter and SDK classes can be loaded at
 * runtime. Every check first requires the product key in POSSIBLE_SDK_FOR_BUILD_VERSION. It then
 * loads that adapter module's BuildConfig and one SDK class by name. Any Throwable turns into a
 * debug log and false, because a missing class surfaces as NoClassDefFoundError when the class
 * literal is resolved, not only from Class.forName. SdkRendererFactory calls hasAdFitIntegrated
 * before it asks for an AdFit renderer.
 */
package com.zenvitec.adnadloader

import com.zenvitec.lib.BuzzLog
import com.five_corp.ad.FiveAdCustomLayout
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.kakao.adfit.ads.ba.BannerAdView
import com.kakao.adfit.ads.na.AdFitNativeAdView

internal class SdkIntegrationChecker {
    fun hasAdFitIntegrated(): Boolean {
        return try {
            // The set acts as an allow-list, so a key missing from it yields false without
            // touching the classpath, even when the classes are present.
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(ADFIT_NATIVE)) {
                Class.forName(com.zenvitec.mediation.adfit.BuildConfig::class.java.name)
                Class.forName(AdFitNativeAdView::class.java.name)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            BuzzLog.d(LOG_TAG, "$ADFIT_NATIVE is not integrated.")
            false
        }
    }

    fun hasAdFitBannerIntegrated(): Boolean {
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(ADFIT_BANNER)) {
                Class.forName(com.zenvitec.mediation.adfit.BuildConfig::class.java.name)
                Class.forName(BannerAdView::class.java.name)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            BuzzLog.d(LOG_TAG, "$ADFIT_BANNER is not integrated.")
            false
        }
    }

    fun hasIgaworksNativeIntegrated(): Boolean {
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(IGAWORKS_NATIVE_BANNER)) {
                Class.forName(com.zenvitec.mediation.igaworks.BuildConfig::class.java.name)
                Class.forName(AdPopcornSSPNativeAd::class.java.name)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            BuzzLog.d(LOG_TAG, "$IGAWORKS_NATIVE_BANNER is not integrated.")
            false
        }
    }

    fun hasIgaworksBannerIntegrated(): Boolean {
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(IGAWORKS_BANNER)) {
                Class.forName(com.zenvitec.mediation.igaworks.BuildConfig::class.java.name)
                Class.forName(AdPopcornSSPBannerAd::class.java.name)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            BuzzLog.d(LOG_TAG, "$IGAWORKS_BANNER is not integrated.")
            false
        }

    }

    fun hasFiveBannerIntegrated(): Boolean {
        return try {
            if (POSSIBLE_SDK_FOR_BUILD_VERSION.contains(FIVE_BANNER)) {
                Class.forName(com.zenvitec.mediation.five.BuildConfig::class.java.name)
                Class.forName(FiveAdCustomLayout::class.java.name)
                true
            } else {
                false
            }
        } catch (e: Throwable) {
            BuzzLog.d(LOG_TAG, "$FIVE_BANNER is not integrated.")
            false
        }

    }

    companion object {
        /**
         * These strings are the keys stored in POSSIBLE_SDK_FOR_BUILD_VERSION; the key and the
         * constant name differ for ADFIT_BANNER and FIVE_BANNER.
         */
        const val ADFIT_NATIVE = "ADFIT_NATIVE"
        const val ADFIT_BANNER = "ADFIT"
        const val FIVE_BANNER = "FIVE"
        const val IGAWORKS_NATIVE_BANNER = "IGAW_NATIVE"
        const val IGAWORKS_BANNER = "IGAW_BANNER"
        const val COVI_VIDEO = "COVI_SDK"
        /**
         * Public, mutable and insertion-ordered; any code that can see it can add or remove keys
         * and so change every check's outcome.
         */
        val POSSIBLE_SDK_FOR_BUILD_VERSION: MutableSet<String> = LinkedHashSet<String>()

        /**
         * Only five keys are added here; COVI_VIDEO is declared but not put in the set, so a
         * contains check on it is false unless other code adds it.
         */
        init {
            POSSIBLE_SDK_FOR_BUILD_VERSION.add(ADFIT_NATIVE)
            POSSIBLE_SDK_FOR_BUILD_VERSION.add(ADFIT_BANNER)
            POSSIBLE_SDK_FOR_BUILD_VERSION.add(FIVE_BANNER)
            POSSIBLE_SDK_FOR_BUILD_VERSION.add(IGAWORKS_NATIVE_BANNER)
            POSSIBLE_SDK_FOR_BUILD_VERSION.add(IGAWORKS_BANNER)
        }

        private const val LOG_TAG = "SdkIntegrationChecker"
    }
}
