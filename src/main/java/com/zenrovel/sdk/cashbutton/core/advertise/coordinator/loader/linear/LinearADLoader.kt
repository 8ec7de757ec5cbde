/*
 * Wraps one AdPopcorn SSP banner and reports each load outcome to an ILinearADCallback. The
 * constructor configures the banner and makes this object its listener. requestAD then starts a
 * load, and the SDK's listener methods forward the result. On success the banner itself goes to
 * the callback as the view. On failure the callback learns whether the error code counts as
 * blocked, and the shared usePrivateDns flag follows that outcome. After release, requestAD
 * reports failure instead of loading.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.linear

import android.content.Context
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.LinearADCoordinator
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class LinearADLoader(
    private val context: Context,
    private val appKey: String,
    private val placementID: String,
    private val placementType: LinearADCoordinator.PlacementType,
    private val callback: ILinearADCallback,
    private val adSize: AdSize = AdSize.BANNER_320x100
) : IBannerEventCallbackListener, AdvertiseLoader {

    private val weakContext = WeakReference(context)
    /**
     * Set only in init and cleared only by release, so a null value means this loader was
     * released.
     */
    private var linearAD: AdPopcornSSPBannerAd? = null

    init {
        linearAD = AdPopcornSSPBannerAd(weakContext.get()).apply {
            // set banner property
            setAutoBgColor(false)
            setPlacementId(placementID)
            setAdSize(adSize)
            setPlacementAppKey(appKey)
            setBannerAnimType(BannerAnimType.NONE)
            setRefreshTime(-1)
            setNetworkScheduleTimeout(8)

            // set ad listener
            setBannerEventCallbackListener(this@LinearADLoader)

            // set ad - age limitation, targeting
            if (placementType == LinearADCoordinator.PlacementType.INAPP) {
                // Only in-app placements get these extras: age level 1 when the account is
                // age-verified, otherwise 0.
                setMediationExtras(
                    hashMapOf<String, Any>().apply {
                        put("MEZZO_IS_USED_BACKGROUND_CHECK", false)
                        put("MEZZO_AGE_LEVEL", if (PrefRepository.Account.ageVerified) 1 else 0)
                    })
            }
        }
    }

    // listener
    override fun OnBannerAdReceiveSuccess() {
        linearAD?.let {
            // The banner object itself is passed as the loaded view.
            callback.onLoadSuccess(linearBanner = it)
            // A received ad switches the shared private-DNS flag off.
            AppConstants.Setting.Advertise.usePrivateDns = false
            LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> success { networkName: $networkName }" }
        } ?: kotlin.run {
            // Reached only when release ran before the SDK reported success, and reported as a
            // non-blocked failure.
            callback.onLoadFailed(false)
            LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> fail { loader: null, networkName: $networkName } " }
        }
    }

    override fun OnBannerAdReceiveFailed(code: SSPErrorCode?) {
        callback.onLoadFailed(SSPNetworkHelper.isBlocked(code))
        // A null code still reports whatever isBlocked gives for null, but leaves usePrivateDns
        // unchanged.
        code?.let { AppConstants.Setting.Advertise.usePrivateDns = SSPNetworkHelper.isBlocked(it) }
        LogTracer.i { "$TAG -> $NAME -> OnBannerAdReceiveFailed -> { code:${code?.errorCode}, message:${code?.errorMessage}, networkName:$networkName }" }
    }

    override fun OnBannerAdClicked() {
        LogTracer.i { "$TAG -> $NAME -> OnBannerAdClicked -> { networkName: $networkName }" }
    }

    /**
     * False once released, otherwise whatever the SDK reports as displayed.
     */
    fun isLoaded() = linearAD?.isDisplayed ?: false

    /**
     * The AdvertiseLoader lifecycle hooks do nothing in this loader.
     */
    override fun onResume() {
    }

    override fun onPause() {
    }

    override fun release() {
        // The listener is detached first so later SDK events no longer reach this loader. If any
        // step throws, the exception is only logged, and linearAD may stay non-null.
        try {
            linearAD?.setBannerEventCallbackListener(null)
            linearAD?.removeAllViews()
            linearAD?.stopAd()
            linearAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release -> Exception(${e.message})" }
        }
    }

    override fun requestAD() {
        // Devices outside the allowed API level never load and get an immediate non-blocked
        // failure.
        if (AppConstants.Device.allowAdsApiLevel) {
            linearAD?.let {
                LogTracer.i { "$TAG -> $NAME -> requestLoad -> success { appKey : $appKey placementID:$placementID networkName: $networkName adSize: $adSize}" }
                it.loadAd()
            } ?: kotlin.run {
                LogTracer.i { "$TAG -> $NAME -> requestLoad -> fail { loader: null, networkName: $networkName }" }
                callback.onLoadFailed(false)
            }
        } else {
            LogTracer.e { "$NAME -> OnBannerAdReceiveFailed -> apiLevelLimited" }
            callback.onLoadFailed(false)
        }
    }

    /**
     * Read fresh on every log call; 0 stands in for the network id when the banner is gone.
     */
    private val networkName: String
        get() {
            return ADNetworkType.from(linearAD?.currentNetwork ?: 0).name
        }

    companion object {
        const val NAME = "LinearBanner#Loader"
    }
}
