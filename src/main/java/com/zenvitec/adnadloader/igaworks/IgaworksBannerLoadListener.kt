/*
 * Turns the banner SDK's receive callbacks into the result of the Rx Single created by
 * IgaworksBannerProvider.load. Success stores the ad on the provider for bind and emits it, while
 * failure clears the provider, errors the Single, detaches this listener and stops the ad.
 */
package com.zenvitec.adnadloader.igaworks

import android.view.View
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import io.reactivex.SingleEmitter

internal class IgaworksBannerLoadListener(
    private val provider: IgaworksBannerProvider,
    private val ad: AdPopcornSSPBannerAd,
    private val emitter: SingleEmitter<View>
) : IBannerEventCallbackListener {
    override fun OnBannerAdReceiveSuccess() {
        provider.bannerAd = ad
        emitter.onSuccess(ad)
    }

    override fun OnBannerAdReceiveFailed(errorCode: SSPErrorCode?) {
        provider.bannerAd = null
        // tryOnError drops the error instead of raising it when the Single is already disposed.
        emitter.tryOnError(IgaworksException(errorCode?.errorMessage))
        ad.setBannerEventCallbackListener(null)
        ad.stopAd()
    }

    override fun OnBannerAdClicked() {}
}
