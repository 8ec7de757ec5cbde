/*
 * requestAd asks the interactor for the placement's ad units, turns each one into a BannerProperty
 * and hands the list to a BannerAdsviser, which reports back through bannerCallback. Results reach
 * the listener only while the activity can still be reached through a weak reference. A sequence
 * number drops server answers that arrive after a newer request or after onDestroy. requestAd must
 * come first, because onPause, onResume and onDestroy act only on the adsviser it built.
 */
package com.zenrovel.cashblock.unit.adcash.loader

import android.app.Activity
import android.view.View
import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsPlacementUnit
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitPlacementData
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerAdsviser
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerCallback
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerProperty
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.bannerad.BannerUnitSize
import com.zenrovel.cashblock.unit.adcash.AdError
import com.zenrovel.cashblock.unit.adcash.AdErrorUnit
import com.zenrovel.cashblock.unit.adcash.BannerAdSize
import com.zenrovel.cashblock.unit.adcash.Settings
import java.lang.ref.WeakReference

/**
 * Loads one ADCash banner: it asks the server for the placement's ad unit, then runs its units as
 * a waterfall (SSP banner, SSP native, house banner) until one fills. The listener gets the
 * banner view, or the error when every unit failed.
 */
class BannerAdLoader(
    ownerActivity: Activity,
    private val placementId: String,
    private val bannerSize: BannerAdSize,
    private val listener: BannerListener
) : BaseUnitConfig(ownerActivity) {

    /**
     * Callbacks to the host. onFailed also covers a missing activity, a placement list with no
     * usable unit, a server failure and the age-verification case.
     */
    interface BannerListener {
        fun onLoaded(adView: View, size: BannerAdSize)
        fun onFailed(error: AdError)
        fun onClicked()
    }

    /**
     * Source tag for the pixel log lines below.
     */
    private val sourceName = "BannerAdLoader"
    /**
     * Held weakly so that a pending request does not keep the activity reachable. Every callback
     * checks it before it calls the listener.
     */
    private val weakActivity = WeakReference(ownerActivity)
    /**
     * The adsviser of the latest answered request; it is null before the first answer and after
     * onDestroy.
     */
    private var adsviser: BannerAdsviser? = null
    /**
     * requestAd and onDestroy both raise this number. An answer whose captured number no longer
     * matches is ignored.
     */
    private var requestSeq = 0

    /**
     * Passes adsviser events to the listener and drops every event once the activity has been
     * collected.
     */
    private val bannerCallback = object : BannerCallback {
        override fun onLoaded(bannerView: View, bannerUnitSize: BannerUnitSize, network: AdsviserNetworkUnit) {
            Settings.pixel.info(sourceName = sourceName) { "onLoaded { network: ${network.name} }" }
            // Before the banner view goes out, it is tagged with the name of the network that
            // filled it.
            if (weakActivity.get() != null) listener.onLoaded(bannerView.apply { tag = network.name }, bannerSize)
        }

        override fun onFailed(error: AdsviserError) {
            Settings.pixel.info(sourceName = sourceName) { "onFailed $error" }
            if (weakActivity.get() != null) listener.onFailed(AdError.of(error))
        }

        override fun onClicked() {
            if (weakActivity.get() != null) listener.onClicked()
        }

        // The loader does not run the age check itself; the event reaches the host as a
        // NEED_AGE_VERIFICATION failure.
        override fun onNeedAgeVerification() {
            if (weakActivity.get() != null) listener.onFailed(AdError.of(AdErrorUnit.NEED_AGE_VERIFICATION))
        }
    }

    /**
     * Maps one server placement to a BannerProperty. It returns null for any unit that is not a
     * house, banner or native unit, and that placement is dropped.
     */
    private fun propertyOf(placement: AdsUnitPlacementData): BannerProperty? {
        val unitSize = bannerSize.unitSize
        return when {
            // House units are checked first, so a house placement wins whatever its unitId is. A
            // missing house image URL or landing URL becomes an empty string.
            placement.isHouseUnit -> BannerProperty(
                placementId = placement.unitValue,
                unitSize = unitSize,
                unitType = BannerUnit.HOUSE,
                houseImageUrl = placement.houseUnit?.imageUrl ?: "",
                houseLandingUrl = placement.houseUnit?.landingUrl ?: ""
            )
            // Banner and native units carry only the unit value and the size; the house fields are
            // left at their defaults.
            placement.unitId == AdsPlacementUnit.Banner -> BannerProperty(placement.unitValue, unitSize, BannerUnit.BANNER)
            placement.unitId == AdsPlacementUnit.Native -> BannerProperty(placement.unitValue, unitSize, BannerUnit.NATIVE)
            else -> null
        }
    }

    /**
     * Starts a fresh load. If the activity is already gone, it fails at once with
     * EXCEPTION_LOADER_IS_NULL.
     */
    fun requestAd() {
        val activity = weakActivity.get()
        if (activity == null) {
            listener.onFailed(AdError.of(AdErrorUnit.EXCEPTION_LOADER_IS_NULL))
            return
        }
        // An earlier adsviser is destroyed before the new request is sent.
        adsviser?.onDestroy()
        adsviser = null
        // For example, a first call captures 1. If requestAd runs again before the answer comes,
        // requestSeq becomes 2 and the answer tagged 1 returns early.
        val seq = ++requestSeq
        interactor.retrieveADUnit(placementId) { response ->
            if (seq != requestSeq) return@retrieveADUnit
            // If the activity is gone when the answer arrives, the listener is not told anything.
            val owner = weakActivity.get() ?: return@retrieveADUnit
            when (response) {
                is InteractDataResult.Success -> {
                    // Unusable placements are dropped here, and the server's order is kept.
                    val properties = response.contract.placementList.mapNotNull { propertyOf(it) }
                    // An answer with no usable placement is reported as NOT_EXISTS_APID_CAMPAIGN.
                    if (properties.isEmpty()) {
                        listener.onFailed(AdError.of(AdErrorUnit.NOT_EXISTS_APID_CAMPAIGN))
                    } else {
                        // The adsviser uses the server's app key and timeout and is stored so that
                        // the lifecycle calls can reach it.
                        adsviser = BannerAdsviser(
                            context = owner,
                            placementAppKey = response.contract.placementAppKey,
                            properties = properties,
                            placementTimeout = response.contract.timeout,
                            ageVerifier = ageVerifier,
                            callback = bannerCallback
                        ).also { it.requestAD() }
                    }
                }
                is InteractDataResult.Failure -> listener.onFailed(AdError.of(response.status, response.error, response.message))
            }
        }
    }

    /**
     * Before the first answer there is no adsviser, and this call and onResume do nothing.
     */
    fun onPause() {
        adsviser?.onPause()
    }

    fun onResume() {
        adsviser?.onResume()
    }

    fun onDestroy() {
        // Raising the sequence makes any answer still in flight return early, so no adsviser is
        // built after destroy.
        requestSeq++
        adsviser?.onDestroy()
        adsviser = null
    }
}
