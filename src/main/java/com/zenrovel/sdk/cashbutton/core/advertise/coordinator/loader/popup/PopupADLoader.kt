/*
 * Wraps one AdPopcorn SSP 300x250 banner used as a popup ad, which is built at construction and
 * built again in requestAD once release has dropped it. The banner's events come back to this
 * loader as its listener. It forwards each outcome to the IPopupADCallback and updates the shared
 * AppConstants.Setting.Advertise.usePrivateDns flag: a failure with a code sets the flag to
 * whether SSPNetworkHelper reports that code as blocked, and a success clears it. After release,
 * incoming events find popupAD null and are only logged. Calls run as construction, requestAD and
 * then release, and requestAD can be called again after release.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.popup

import android.content.Context
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.SSPNetworkHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.igaworks.ssp.AdSize
import com.igaworks.ssp.BannerAnimType
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.banner.AdPopcornSSPBannerAd
import com.igaworks.ssp.part.banner.listener.IBannerEventCallbackListener
import java.lang.ref.WeakReference

internal class PopupADLoader(
    private val context: Context, private val placementID: String, private val callback: IPopupADCallback
) : IBannerEventCallbackListener, AdvertiseLoader {
    companion object {
        const val NAME: String = "PopupADLoader"
    }

    /**
     * Read first when a banner is built; once release clears it, the strong context field is used
     * instead.
     */
    private val weakContext = WeakReference(context)
    private var popupAD: AdPopcornSSPBannerAd? = null

    init {
        popupAD = getAdPopcornSSPBannerAd()
    }

    /**
     * Each new banner registers this loader as its event listener, so the SDK's banner events
     * reach the overrides below.
     */
    private fun getAdPopcornSSPBannerAd(): AdPopcornSSPBannerAd {
        return AdPopcornSSPBannerAd(weakContext.get() ?: context).apply {
            this.setAutoBgColor(false)
            this.setPlacementId(placementID)
            this.setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            this.setAdSize(AdSize.BANNER_300x250)
            this.setBannerAnimType(BannerAnimType.NONE)
            this.setRefreshTime(-1)
            this.setNetworkScheduleTimeout(8)
            this.setBannerEventCallbackListener(this@PopupADLoader)
            val anyMap = hashMapOf<String, Any>()
            anyMap["CAULY_ENABLE_LOCK"] = true
            this.setMediationExtras(anyMap)
        }
    }

    override fun OnBannerAdClicked() {
        popupAD?.let {
            LogTracer.i {
                "$TAG -> $NAME -> OnBannerAdClicked { networkName: $networkName }"
            }
        } ?: LogTracer.e {
            "$TAG -> $NAME -> OnBannerAdClicked { popupAD is null }"
        }
    }

    /**
     * The callback is told of the failure even when code is null, but the private-DNS flag is only
     * changed when a code is present, so a null code leaves the flag at its previous value.
     */
    override fun OnBannerAdReceiveFailed(code: SSPErrorCode?) {
        popupAD?.let {
            callback.onLoadFailed(SSPNetworkHelper.isBlocked(code))
            code?.let {
                AppConstants.Setting.Advertise.usePrivateDns = SSPNetworkHelper.isBlocked(code)
            }
            LogTracer.e {
                "$TAG -> $NAME -> OnBannerAdReceiveFailed -> { code:${code?.errorCode}, message:${code?.errorMessage}, networkName:${networkName} }"
            }
        } ?: LogTracer.e {
            "$TAG -> $NAME -> OnBannerAdReceiveFailed { popupAD is null }"
        }
    }

    /**
     * Passes the banner itself and its current network id to the callback.
     */
    override fun OnBannerAdReceiveSuccess() {
        popupAD?.let {
            callback.onLoadSuccess(it, it.currentNetwork)
            AppConstants.Setting.Advertise.usePrivateDns = false
            LogTracer.i {
                "$TAG -> $NAME -> OnBannerAdReceiveSuccess -> success { networkName: $networkName }"
            }
        } ?: LogTracer.e {
            "$TAG -> $NAME -> OnBannerAdReceiveSuccess { popupAD is null }"
        }
    }

    override fun onPause() {
        //nothing
    }

    override fun onResume() {
        //nothing
    }

    override fun release() {
        // The listener is detached before the views are removed and the ad is stopped, so later
        // SDK events do not reach the callback; any exception is only logged.
        try {
            popupAD?.setBannerEventCallbackListener(null)
            popupAD?.removeAllViews()
            popupAD?.stopAd()
            popupAD = null
            weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e {
                "$TAG -> $NAME -> release -> Exception(${e.message})"
            }
        }
    }

    override fun requestAD() {
        // On a disallowed API level no banner is built or loaded, and the callback gets
        // onLoadFailed(false), meaning not blocked.
        if (AppConstants.Device.allowAdsApiLevel) {
            // Rebuilds the banner after release so the same loader can load again.
            if (popupAD == null) {
                popupAD = getAdPopcornSSPBannerAd()
            }
            popupAD?.let {
                LogTracer.i {
                    "$TAG -> $NAME -> requestAD -> success { networkName: $networkName }"
                }
                it.loadAd()
            } ?: LogTracer.i {
                "$TAG -> $NAME -> requestAD -> fail { loader: null, networkName: $networkName }"
            }.also { callback.onLoadFailed(false) }
        } else {
            LogTracer.e {
                "$TAG -> $NAME -> requestAD -> apiLevelLimited"
            }
            callback.onLoadFailed(false)
        }
    }

    /**
     * Uses network id 0 when no banner exists, for example after release, so logging still has a
     * name to print.
     */
    private val networkName: String
        get() = ADNetworkType.from(popupAD?.currentNetwork ?: 0).name

}
