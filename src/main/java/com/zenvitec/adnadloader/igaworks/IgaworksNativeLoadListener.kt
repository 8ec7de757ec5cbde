/*
 * Turns the native ad SDK's load result into the result of the Single created by
 * IgaworksNativeBannerProvider.load. On success it stores the ad and its main image view on the
 * provider for bind and emits the ad view; on failure it clears the provider and errors the
 * Single. Impressions and clicks are ignored here.
 */
package com.zenvitec.adnadloader.igaworks

import android.view.View
import com.zenvitec.adnadloader.R
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.nativead.AdPopcornSSPNativeAd
import com.igaworks.ssp.part.nativead.listener.INativeAdEventCallbackListener
import io.reactivex.SingleEmitter

internal class IgaworksNativeLoadListener(
    private val emitter: SingleEmitter<View>,
    private val provider: IgaworksNativeBannerProvider,
    private val nativeAd: AdPopcornSSPNativeAd,
    private val view: AdPopcornSSPNativeAd
) : INativeAdEventCallbackListener {
    override fun onNativeAdLoadSuccess() {
        // After disposal the result is dropped and the provider keeps its earlier state.
        if (!emitter.isDisposed) {
            provider.nativeAd = nativeAd
            // Looked up in the inflated SDK layout so that bind can move this view into the media
            // container.
            provider.imageView = nativeAd.findViewById(R.id.igawNativeAdMainImage)
            emitter.onSuccess(view)
        }
    }

    override fun onNativeAdLoadFailed(errorCode: SSPErrorCode?) {
        if (!emitter.isDisposed) {
            provider.nativeAd = null
            emitter.onError(IgaworksException(errorCode?.errorMessage))
        }
    }

    override fun onImpression() {
    }

    override fun onClicked() {
    }
}
