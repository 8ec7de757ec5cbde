/*
 * Loads a native ad for one placement. requestAd first asks the interactor for the placement's ad
 * units. From the first Native unit and the per-network view binders it builds a NativeAdsviser,
 * then asks that adsviser to request an ad. The adsviser is kept and reused, so later requestAd
 * calls skip the lookup. Adsviser callbacks are logged and forwarded to the NativeListener only
 * while the weakly held context is still alive. onDestroy invalidates any pending lookup and
 * releases the adsviser, while onPause and onResume pass straight through to it.
 */
package com.zenrovel.cashblock.unit.adcash.loader

import android.content.Context
import android.view.View

import com.zenrovel.cashblock.business.data.interact.basement.InteractDataResult
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsPlacementUnit
import com.zenrovel.cashblock.domain.model.adunit.entity.AdsUnitPlacementData
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeAdsviser
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeCallback
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeProperty
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.NativeViewBuilder
import com.zenrovel.cashblock.unit.adcash.Settings as ADCashSettings
import com.zenrovel.cashblock.unit.adcash.AdError
import com.zenrovel.cashblock.unit.adcash.AdErrorUnit
import com.zenrovel.cashblock.unit.adcash.NativeViewAdapter

import java.lang.ref.WeakReference

class NativeAdLoader internal constructor(
    private val context: Context,
    private val placementId: String,
    private val viewAdapter: NativeViewAdapter,
    private val listener: NativeListener
) : BaseUnitConfig(context) {

    private val sourceName = "NativeAdLoader"

    /**
     * Gates every forward to the listener: once this reference is cleared, callbacks are still
     * logged but the listener hears nothing.
     */
    private val weakContext = WeakReference(context)
    private var adsviser: NativeAdsviser? = null
    /**
     * Each lookup captures the incremented value, and its response is dropped if the counter has
     * moved since. For example, a lookup captures 1, onDestroy raises it to 2, and the late
     * response carrying 1 is ignored.
     */
    private var requestSeq = 0
    private val nativeProviderCallback = object : NativeCallback {
        override fun onClicked() {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:onClicked" }
            if (weakContext?.get() != null) {
                listener.onClicked()
            }
        }

        override fun onFailed(error: AdsviserError) {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:ondFailed $error" }
            if (weakContext?.get() != null) {
                listener.onFailed(AdError.of(error))
            }
        }

        override fun onImpression() {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:onImpression" }
            if (weakContext?.get() != null) {
                listener.onImpression()
            }
        }

        override fun onLoaded(adView: View, networkUnit: AdsviserNetworkUnit) {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:onLoaded { NetworkUnit:${networkUnit.name} }" }
            if (weakContext?.get() != null) {
                // The view is tagged with the serving network's name, so the receiver can read
                // which network filled the ad.
                listener.onLoaded(adView.apply { this.tag = networkUnit.name })
            }
        }

        // Age verification is reported through onFailed with NEED_AGE_VERIFICATION, since the
        // listener has no dedicated method for it.
        override fun onNeedAgeVerification() {
            ADCashSettings.pixel.info(sourceName = sourceName) { "NativeCallback:onNeedAgeVerification" }
            if (weakContext?.get() != null) {
                listener.onFailed(AdError.of(AdErrorUnit.NEED_AGE_VERIFICATION))
            }
        }
    }

    /**
     * Runs blockCallback at once when an adsviser already exists. Otherwise it runs only after a
     * successful lookup that yields a Native unit. On every failure path the listener gets
     * onFailed and blockCallback is skipped.
     */
    private fun loadAdvertiseData(blockCallback: () -> Unit) {
        if (adsviser != null) {
            blockCallback.invoke()
            return
        }
        // If requestAd is called twice before the first response arrives, the first response sees
        // a stale seq and is discarded, so only the latest lookup can build the adsviser.
        val seq = ++requestSeq
        interactor.retrieveADUnit(placementId) { response ->
            if (seq != requestSeq) return@retrieveADUnit
            if (weakContext?.get() != null) {
                when (response) {
                    is InteractDataResult.Success -> {
                        // An empty placement list means no campaign exists
                        // (NOT_EXISTS_APID_CAMPAIGN). A non-empty list without a Native entry
                        // yields a null property and INVALID_APID_TYPE.
                        if (response.contract.placementList.size > 0) {
                            val property = makeNativeProviderProperties(response.contract.placementList)
                            val builder = viewBinderMapper(viewAdapter)
                            if (property != null) {
                                // The app key comes from the contract, while the placement id
                                // comes from the chosen Native unit rather than the constructor's
                                // placementId.
                                adsviser = NativeAdsviser(
                                    context = context,
                                    placementAppKey = response.contract.placementAppKey,
                                    placementId = property.placementId,
                                    nativeViewBuilder = builder,
                                    ageVerifier = ageVerifier,
                                    callback = nativeProviderCallback
                                )
                                blockCallback.invoke()
                            } else {
                                listener.onFailed(AdError.of(AdErrorUnit.INVALID_APID_TYPE))
                            }
                        } else {
                            listener.onFailed(AdError.of(AdErrorUnit.NOT_EXISTS_APID_CAMPAIGN))
                        }
                    }

                    is InteractDataResult.Failure -> {
                        listener.onFailed(AdError.of(response.status, response.error, response.message))
                    }
                }
            }
        }
    }

    private fun makeNativeProviderProperties(adUnitPlacementList: List<AdsUnitPlacementData>): NativeProperty? {
        // Only the first Native entry is used, so any later duplicates are ignored.
        val adUnit = adUnitPlacementList.firstOrNull { it.unitId == AdsPlacementUnit.Native }
        return if (adUnit != null) {
            NativeProperty(placementId = adUnit.unitValue)
        } else {
            null
        }
    }

    /**
     * A binder is set only for each adapter that is non-null and whose of() result is non-null.
     * Networks without one stay unset in the builder.
     */
    private fun viewBinderMapper(
        viewAdapter: NativeViewAdapter
    ): NativeViewBuilder = NativeViewBuilder.Builder().apply {
        viewAdapter.adfitViewAdapter?.of()?.let {
            this.setAdFitNativeViewBinder(it)
        }
        viewAdapter.admobViewAdapter?.of()?.let {
            this.setAdmobNativeViewBinder(it)
        }
        viewAdapter.adPopcornViewAdapter?.of()?.let {
            this.setAdPopcornNativeViewBinder(it)
        }
        viewAdapter.appLovinMaxViewAdapter?.of()?.let {
            this.setAppLovinMaxNativeViewBinder(it)
        }
        viewAdapter.bizBoardViewAdapter?.of()?.let {
            this.setBizBoardNativeViewBinder(it)
        }
        viewAdapter.facebookViewAdapter?.of()?.let {
            this.setFacebookNativeViewBinder(it)
        }
        viewAdapter.gamViewAdapter?.of()?.let {
            this.setGAMNativeViewBinder(it)
        }
        viewAdapter.fenneraViewAdapter?.of()?.let {
            this.setFenneraNativeViewBinder(it)
        }
        viewAdapter.namViewAdapter?.of()?.let {
            this.setNamNativeViewBinder(it)
        }
        viewAdapter.pangleViewAdapter?.of()?.let {
            this.setPangleNativeViewBinder(it)
        }
    }.build()

    ///////////////////////////////////////////////////////////////////////////
    // Public Logic
    ///////////////////////////////////////////////////////////////////////////

    fun onDestroy() {
        // Bumping the counter first stops a lookup still in flight from recreating an adsviser
        // after destruction.
        requestSeq++
        adsviser?.onDestroy()
        adsviser = null
    }

    fun onPause() {
        adsviser?.onPause()
    }

    fun onResume() {
        adsviser?.onResume()
    }

    fun requestAd() {
        // A cleared context fails immediately, without starting a lookup.
        if (weakContext.get() == null) {
            listener.onFailed(AdError.of(AdErrorUnit.EXCEPTION_LOADER_IS_NULL))
        } else {
            this.loadAdvertiseData {
                // The fallback reports EXCEPTION_LOADER_IS_NULL when adsviser is null at the
                // moment the block runs.
                adsviser?.requestAD() ?: listener.onFailed(AdError.of(AdErrorUnit.EXCEPTION_LOADER_IS_NULL))
            }
        }
    }

    /**
     * onFailed carries errors from three sources: the lookup, the adsviser, and age verification.
     * onLoaded receives the view tagged with its network name.
     */
    interface NativeListener {

        fun onLoaded(adView: View)
        fun onImpression()
        fun onFailed(error: AdError)
        fun onClicked()
    }
}
