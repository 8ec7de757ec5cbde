/*
 * Wraps one AdPopcorn SSP reward video ad so the ad queue can load, show, pause, resume and
 * release it through the loader base. The constructor builds and configures the SDK object and
 * registers this loader as its event listener. `requestAD` starts a load, `show` plays a ready ad,
 * and each SDK event is forwarded to `IADLoaderCallback`. The `playCompleted` flag carries the
 * result of the play-completed event over to the close event. After `release` nulls the ad, every
 * event handler only logs and forwards nothing.
 */
package com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.rewardvideo

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderBase
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.ADLoaderType
import com.zenrovel.sdk.cashbutton.core.advertise.queue.loader.IADLoaderCallback
import com.zenrovel.sdk.cashbutton.core.entity.base.ADNetworkType
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.igaworks.ssp.SSPErrorCode
import com.igaworks.ssp.part.video.AdPopcornSSPRewardVideoAd
import com.igaworks.ssp.part.video.listener.IRewardVideoAdEventCallbackListener
import java.lang.ref.WeakReference

@Suppress("SpellCheckingInspection")
internal class RewardVideoLoader(
    private val activity: Activity,
    private val placementID: String,
    private val callback: IADLoaderCallback
) : ADLoaderBase(), IRewardVideoAdEventCallbackListener {

    companion object {
        const val NAME = "RewardVideoLoader"
    }

    override val loaderType: ADLoaderType = ADLoaderType.REWARD_VIDEO

    /**
     * The SDK object is built from this reference's `get()` value, and `release` clears it.
     */
    private val weakContext = WeakReference<Activity>(activity)

    private var rewardVideoAD: AdPopcornSSPRewardVideoAd?
    private var playCompleted = false

    init {
        rewardVideoAD = AdPopcornSSPRewardVideoAd(weakContext.get()).apply {
            setPlacementId(placementID)
            setNetworkScheduleTimeout(8)
            setPlacementAppKey(AppConstants.Setting.Advertise.network.igaWorks.appKey)
            setRewardVideoAdEventCallbackListener(this@RewardVideoLoader)
        }
    }

    /**
     * The listener is detached before `destroy`, so later SDK events do not reach this loader.
     * Nulling the field sends any late event down the log-only branch. Exceptions are logged and
     * never rethrown.
     */
    override fun release() {
        try {
            this.rewardVideoAD?.setRewardVideoAdEventCallbackListener(null)
            this.rewardVideoAD?.destroy()
            this.rewardVideoAD = null
            this.weakContext.clear()
        } catch (e: Exception) {
            LogTracer.e { "$TAG -> $NAME -> release" }
        }
    }

    override fun requestAD() {
        // When ads are not allowed at this device's API level, no load starts. Failure is reported
        // through the open-failed handler, so the callback gets `onFailed()` with no error code.
        if (!AppConstants.Device.allowAdsApiLevel) {
            this.OnRewardVideoAdOpenFalied()
            LogTracer.e { "$TAG -> $NAME -> requestAD -> apiLevelLimited" }
            return
        }
        // Cleared here so that a completion from an earlier ad is not reported when the next ad
        // closes.
        this.playCompleted = false
        val adLoader = this.rewardVideoAD
        if (adLoader != null) {
            adLoader.loadAd()
        } else {
            this.OnRewardVideoAdOpenFalied()
            LogTracer.e { "$TAG -> $NAME -> requestAD -> fail(loader is null)" }
        }
    }

    override fun onPause() {
        this.rewardVideoAD?.onPause()
    }

    override fun onResume() {
        this.rewardVideoAD?.onResume()
    }

    /**
     * `action` gets false when the ad is missing or not ready. It gets true right after `showAd`
     * is called; the actual opening arrives later through `OnRewardVideoAdOpened`.
     */
    override fun show(action: (Boolean) -> Unit) {
        val adLoader = this.rewardVideoAD
        if (adLoader == null || !adLoader.isReady) {
            action(false)
            return
        }
        adLoader.showAd()
        action(true)
    }

    override fun OnRewardVideoAdClicked() {
        this.rewardVideoAD?.let {
            LogTracer.i { "$TAG -> $NAME -> OnRewardVideoAdClicked{ networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoAdClicked{ rewardVideoAD is null }" }
        }
    }

    /**
     * Reports the flag as it stands at close. For example, a play-completed event with `completed
     * = true` gives `onClosed(true)`, while closing before any such event gives false from
     * `requestAD`.
     */
    override fun OnRewardVideoAdClosed() {
        this.rewardVideoAD?.let {
            this.callback.onClosed(playCompleted)
            LogTracer.i { "$TAG -> $NAME -> OnRewardVideoAdClosed{ networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoAdClosed{ rewardVideoAD is null }" }
        }
    }

    override fun OnRewardVideoAdLoadFailed(sspErrorCode: SSPErrorCode?) {
        this.rewardVideoAD?.let {
            // A null error code is reported as 0.
            this.callback.onFailed(sspErrorCode?.errorCode ?: 0)
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoAdLoadFailed { code:${sspErrorCode?.errorCode}, message:${sspErrorCode?.errorMessage}, networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoAdLoadFailed{ rewardVideoAD is null }" }
        }
    }

    override fun OnRewardVideoAdLoaded() {
        this.rewardVideoAD?.let {
            this.callback.onLoaded()
            LogTracer.i { "$TAG -> $NAME -> OnRewardVideoAdLoaded{ networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoAdLoaded{ rewardVideoAD is null }" }
        }
    }

    override fun OnRewardVideoAdOpenFalied() {
        this.rewardVideoAD?.let {
            this.callback.onFailed()
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoAdOpenFalied{ networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoAdOpenFalied{ rewardVideoAD is null }" }
        }
    }

    override fun OnRewardVideoAdOpened() {
        this.rewardVideoAD?.let {
            this.callback.onOpened()
            LogTracer.i { "$TAG -> $NAME -> OnRewardVideoAdOpened{ networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoAdOpened{ rewardVideoAD is null }" }
        }
    }

    override fun OnRewardVideoPlayCompleted(
        adNetworkNo: Int,
        completed: Boolean
    ) {
        this.rewardVideoAD?.let {
            // `adNetworkNo` is only logged; only `completed` is kept for the close event.
            this.playCompleted = completed
            LogTracer.i { "$TAG -> $NAME -> OnRewardVideoPlayCompleted -> { adNetworkNo: $adNetworkNo, completed: $completed, networkName: ${getNetworkName()} }" }
        } ?: run {
            LogTracer.e { "$TAG -> $NAME -> OnRewardVideoPlayCompleted{ rewardVideoAD is null }" }
        }
    }

    private fun getNetworkName(): String {
        // After `release` the ad is null, so 0 is mapped instead of the current network number.
        return ADNetworkType.from(this.rewardVideoAD?.currentNetwork ?: 0).name
    }
}
