/*
 * Turns an AdnAdLoadData into a loaded SdkBannerProvider. Each subscription to the returned Single
 * checks that the requested network's SDK is integrated, creates the matching provider, and starts
 * its load. The provider is emitted only after load succeeds. Creation and load errors are both
 * delivered as errors of the Single. Load subscriptions are kept in a CompositeDisposable owned by
 * the factory.
 */
package com.zenvitec.adnadloader

import android.content.Context
import io.reactivex.Single
import io.reactivex.disposables.CompositeDisposable
import com.zenvitec.adnadloader.adfit.AdFitBannerProvider
import com.zenvitec.adnadloader.five.FiveBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksBannerProvider
import com.zenvitec.adnadloader.igaworks.IgaworksNativeBannerProvider
import com.zenvitec.lib.BuzzLog

class SdkBannerProviderFactory {
    companion object {
        private const val TAG = "SdkBannerProviderFactory"
    }

    /**
     * This collects the load subscriptions of every create call made on this factory instance.
     */
    private val compositeDisposable = CompositeDisposable()

    fun create(context: Context, adnAdLoadData: AdnAdLoadData): Single<SdkBannerProvider> =
        Single.create<SdkBannerProvider> { emitter ->
            val integrationChecker = SdkIntegrationChecker()
            // Stays null if any branch throws, which sends control to the null check below.
            var bannerProvider: SdkBannerProvider? = null
            try {
                // ADFIT_NATIVE has no branch here, so it reaches else and fails like an unknown
                // type.
                when (adnAdLoadData.type) {
                    AdnAdLoadData.AdnNetwork.ADFIT_BANNER -> {
                        if (integrationChecker.hasAdFitBannerIntegrated()) {
                            bannerProvider = AdFitBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("ADFIT_BANNER is not integrated")
                        }
                    }
                    AdnAdLoadData.AdnNetwork.FIVE_BANNER -> {
                        if (integrationChecker.hasFiveBannerIntegrated()) {
                            bannerProvider = FiveBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("FIVE_BANNER is not integrated")
                        }
                    }
                    AdnAdLoadData.AdnNetwork.IGAWORKS_BANNER -> {
                        if (integrationChecker.hasIgaworksBannerIntegrated()) {
                            bannerProvider = IgaworksBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("IGAWORKS_BANNER is not integrated")
                        }
                    }
                    AdnAdLoadData.AdnNetwork.IGAWORKS_NATIVE -> {
                        if (integrationChecker.hasIgaworksNativeIntegrated()) {
                            bannerProvider = IgaworksNativeBannerProvider(adnAdLoadData)
                        } else {
                            throw IllegalStateException("IGAWORKS_NATIVE is not integrated")
                        }
                    }
                    else -> throw IllegalStateException("Unknown Banner type requested")
                }
            } catch (e: Exception) {
                BuzzLog.e(TAG, "Failed to create SdkBannerProvider", e)
                // tryOnError is used because the null check below emits a second error after this
                // one. Once the emitter has terminated, tryOnError drops that second error instead
                // of raising it.
                emitter.tryOnError(e)
            }

            val provider = bannerProvider
            if (provider == null) {
                emitter.tryOnError(IllegalStateException("Unknown Banner type requested"))
            } else {
                // The loaded View itself is discarded. Only the success signal matters, and the
                // provider is what gets emitted.
                val disposable = provider.load(context)
                    .subscribe({
                        emitter.onSuccess(provider)
                    }, { t ->
                        emitter.tryOnError(t)
                    })
                // The load subscription is held by the factory, not registered on the emitter.
                compositeDisposable.add(disposable)
            }
        }
}
