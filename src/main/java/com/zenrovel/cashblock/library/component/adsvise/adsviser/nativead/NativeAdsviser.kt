/*
 * Wraps a NativeLoader to request native ads and passes its results to a NativeCallback. requestAD
 * first checks the weak context and then AgeVerifier; an unverified user gets
 * onNeedAgeVerification and nothing is loaded. Otherwise any previous loader is destroyed, and a
 * new one is built with this object as its NativeLoaderCallback, so loader events return through
 * onLoaded, onImpression, onClicked and onFailed. The onPause, onResume and onDestroy hooks
 * forward to the current loader and log any Throwable instead of rethrowing it. Failures are
 * reduced to BLOCKED or NOT_EXISTS_AD codes, and blocked ones also discard the loader.
 */
package com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead

import android.content.Context
import android.view.View
import com.zenrovel.cashblock.library.component.adsvise.AdsviseSettings
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserError
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserErrorUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AdsviserNetworkUnit
import com.zenrovel.cashblock.library.component.adsvise.adsviser.AgeVerifier
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.loader.NativeLoader
import com.zenrovel.cashblock.library.component.adsvise.adsviser.nativead.loader.NativeLoaderCallback
import java.lang.ref.WeakReference

class NativeAdsviser(
    context: Context,
    placementAppKey: String,
    placementId: String,
    nativeViewBuilder: NativeViewBuilder,
    ageVerifier: AgeVerifier,
    callback: NativeCallback
) : NativeLoaderCallback {

    private val context: Context = context
    private val placementAppKey: String = placementAppKey
    private val placementId: String = placementId
    private val nativeViewBuilder: NativeViewBuilder = nativeViewBuilder
    private val ageVerifier: AgeVerifier = ageVerifier
    private val callback: NativeCallback = callback

    /**
     * @Description : adsviser logging 정보
     */
    private val sourceName: String = "NativeAdsviser"
    /**
     * @Description : 인스턴스 활성 컨텍스트
     */
    private val weakContext = WeakReference(context)

    /**
     * Null until a request passes age verification, and reset to null after a blocked failure; the
     * lifecycle hooks do nothing while it is null.
     */
    private var currentLoader: NativeLoader? = null

    //region :: Hook function
    fun onDestroy() {
        // Throwable is caught, so a loader failure during teardown is only logged through
        // AdsviseSettings.pixel and is not thrown back to the caller.
        if (this.weakContext.get() != null) {
            try {
                currentLoader?.onDestroy()
            } catch (e: Throwable) {
                AdsviseSettings.pixel.error(
                    source = sourceName,
                    messenger = { "onDestroy::exception '$e'" }
                )
            }
        }
    }

    fun onPause() {
        if (this.weakContext.get() != null) {
            try {
                currentLoader?.onPause()
            } catch (e: Throwable) {
                AdsviseSettings.pixel.error(
                    source = sourceName,
                    messenger = { "onPause::exception '$e'" }
                )
            }
        }
    }

    fun onResume() {
        if (this.weakContext.get() != null) {
            try {
                currentLoader?.onResume()
            } catch (e: Throwable) {
                AdsviseSettings.pixel.error(
                    source = sourceName,
                    messenger = { "onResume::exception '$e'" }
                )
            }
        }
    }
    //endregion

    //region :: NativeLoader Callback
    override fun onClicked() {
        AdsviseSettings.pixel.info(
            source = sourceName,
            messenger = { "onClicked" }
        )
        if (this.weakContext.get() != null) {
            callback.onClicked()
        }
    }

    override fun onFailed(error: AdsviserError) {
        AdsviseSettings.pixel.info(
            source = sourceName,
            messenger = { "onFailed: $error" }
        )
        // Unlike the other callbacks, failures are forwarded without the weak context check; only
        // isBlocked picks the code, and both branches keep the error's network unit.
        if (error.isBlocked) {
            // A blocked loader is destroyed and dropped, so later pause, resume or destroy calls
            // skip it until requestAD builds a new one.
            currentLoader?.onDestroy()
            currentLoader = null

            callback.onFailed(
                AdsviserErrorUnit.of(
                    AdsviserErrorUnit.BLOCKED,
                    error.adsviserNetworkUnit
                )
            )
        } else {
            callback.onFailed(
                AdsviserErrorUnit.of(
                    AdsviserErrorUnit.NOT_EXISTS_AD,
                    error.adsviserNetworkUnit
                )
            )
        }
    }

    override fun onImpression() {
        AdsviseSettings.pixel.info(
            source = sourceName,
            messenger = { "onImpression" }
        )
        if (this.weakContext.get() != null) {
            callback.onImpression()
        }
    }

    override fun onLoaded(view: View, networkUnit: AdsviserNetworkUnit) {
        AdsviseSettings.pixel.info(
            source = sourceName,
            messenger = { "onLoaded" }
        )
        if (this.weakContext.get() != null) {
            callback.onLoaded(
                view,
                networkUnit
            )
        }
    }
    //endregion

    //region :: Private function
    private fun requestNativeAd() {
        this.weakContext.get() ?: return
        // Checked before any loader work, so an unverified user leaves the existing loader in
        // place.
        if (!ageVerifier.isVerified()) {
            callback.onNeedAgeVerification()
            return
        }

        // The old loader is destroyed before it is replaced, so only the new loader stays
        // referenced.
        currentLoader?.onDestroy()
        currentLoader = null
        currentLoader = NativeLoader(
            context,
            placementAppKey,
            placementId,
            nativeViewBuilder,
            this
        )
        // The elvis branch runs whenever the whole safe-call expression is null, that is, when the
        // loader or the result of requestLoad() is null.
        currentLoader?.requestLoad() ?: run {
            callback.onFailed(
                AdsviserErrorUnit.of(
                    AdsviserErrorUnit.EXCEPTION_LOADER_IS_NULL,
                    AdsviserNetworkUnit.UNKNOWN
                )
            )
        }
    }
    //endregion

    fun requestAD() {
        if (this.weakContext.get() != null) {
            requestNativeAd()
        }
    }
}
