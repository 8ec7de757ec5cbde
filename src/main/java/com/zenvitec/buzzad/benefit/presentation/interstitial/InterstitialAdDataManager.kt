/*
 * A single process-wide store, keyed by unit id. The loading side fills it and
 * InterstitialAdActivity reads it. It also holds one close listener shared by every unit.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

/**
 * Hands an interstitial's loaded ads and config to its screen, which is told only the unit id,
 * and the host's listener to the screen's close.
 */
internal class InterstitialAdDataManager private constructor() {
    /**
     * Keyed by unit id; setting a unit again replaces its earlier entry.
     */
    private val configs = HashMap<String, InterstitialAdConfig>()
    private val nativeAds = HashMap<String, List<NativeAd>>()
    /**
     * Only one listener exists for all units, so the last one set wins.
     */
    var interstitialAdEventListener: InterstitialAdListener? = null
        private set

    fun setInterstitialAdEventListener(listener: InterstitialAdListener?) {
        interstitialAdEventListener = listener
    }

    fun setConfig(unitId: String, config: InterstitialAdConfig) {
        configs[unitId] = config
    }

    fun getConfig(unitId: String): InterstitialAdConfig? = configs[unitId]

    fun setNativeAds(unitId: String, ads: List<NativeAd>) {
        // Copies the list, so later changes to the caller's list do not reach the screen.
        nativeAds[unitId] = ArrayList(ads)
    }

    /**
     * An unknown unit yields an empty list, which makes the screen finish at once.
     */
    fun getNativeAds(unitId: String): List<NativeAd> = nativeAds[unitId].orEmpty()

    companion object {
        // Created eagerly with the companion, so every caller gets the same instance.
        private val instance = InterstitialAdDataManager()

        @JvmStatic
        fun getInstance(): InterstitialAdDataManager = instance
    }
}

/**
 * Sent on the RxBus to close the interstitial's screen.
 */
class InterstitialBusEvent(val type: Int)
