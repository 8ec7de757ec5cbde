/*
 * Loads a 320x50 ad through the AdManView SDK and, based on the ad type reported back and the
 * reward setting, either passes control to the next CPC source or asks the server whether a click
 * reward applies. requestAD builds AdData from app constants and the stored account, attaches a
 * container and starts the request; results arrive in CPCRewardAdsCallback. A "guarantee" success
 * sets hasRewardData and a stored allow flag from the server's answer. A later click, gated by
 * both and by a time window, hides the reward UI and posts the reward after messageDelay.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.sdk

import android.annotation.SuppressLint
import android.content.Context
import android.os.Handler
import android.os.Looper
import android.os.SystemClock
import android.widget.FrameLayout
import android.widget.RelativeLayout
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.entity.base.UserGenderType
import com.zenrovel.sdk.cashbutton.core.entity.network.response.ResVoid
import com.zenrovel.sdk.cashbutton.core.entity.network.response.advertising.ResCheckDirectBanner
import com.zenrovel.sdk.cashbutton.core.entity.settings.RewardCPCSetting
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.network.showToast
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiAdvertising
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.BannerView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.mmc.man.AdListener
import com.mmc.man.data.AdData
import com.mmc.man.view.AdManView

/**
 * The constructor takes a setting and a listener besides Context, so this view is built in code
 * and not inflated from XML.
 */
@SuppressLint("ViewConstructor")
internal class CpcAceEnterView(
    context: Context,
    override val setting: RewardCPCSetting,
    override var cpcListener: RewardCpcListener?
) : BannerView(context) {

    companion object {
        private val NAME: String = "CpcAceEnterView"
    }

    /**
     * Set from the server's rewardable answer after a "guarantee" ad, and reset by release and the
     * no-reward branch; clicks are ignored while it is false.
     */
    var hasRewardData: Boolean = false
    private var adManView: AdManView? = null
    /**
     * Holds the elapsedRealtime of the last click that got past the hasRewardData and window
     * checks, whether or not a reward followed.
     */
    private var lastClickTime = 0L
    /**
     * These codes are read once at construction and parsed with toInt in requestAD; a non-numeric
     * value throws there and sends the flow to the next CPC source.
     */
    private val publisherCode: String = AppConstants.Setting.Advertise.network.manPlus.publisherCode
    private val mediaCode: String = AppConstants.Setting.Advertise.network.manPlus.mediaCode
    private val sectionCode: String = AppConstants.Setting.Advertise.placement.inApp.cpcReward

    override fun onPause() {
        LogTracer.i { "$NAME -> onPause()" }
        adManView?.onPause()
    }

    override fun onResume() {
        LogTracer.i { "$NAME -> onResume()" }
        adManView?.onResume()
    }

    /**
     * Clearing the listener first means any SDK or network callback that arrives later finds a
     * null listener and changes no UI.
     */
    override fun release() {
        LogTracer.i { "$NAME -> release()" }
        this.hasRewardData = false
        this.cpcListener = null
        adManView?.onDestroy()
        adManView = null
    }

    override fun requestAD() {
        LogTracer.i { "$NAME -> requestAD()" }
        // Devices below the allowed API level never create an SDK view and go straight to the next
        // source.
        if (AppConstants.Device.allowAdsApiLevel.not()) {
            this.cpcListener?.requestNextCpc()
            return
        }
        // The listener gets the same 320x50 size that the container and AdData use below.
        this.cpcListener?.setSize(320, 50)

        try {
            val adData = AdData()
            adData.major(
                "RewardCpcBannerView",
                "1",
                this.publisherCode.toInt(),
                this.mediaCode.toInt(),
                this.sectionCode.toInt(),
                AppConstants.Setting.AppInfo.storeSetting?.url,
                context.packageName,
                AppConstants.Setting.AppInfo.name,
                320,
                50
            )
            val account = PrefRepository.Account
            adData.minor(
                when (account.gender) {
                    UserGenderType.MALE -> "1"
                    UserGenderType.FEMALE -> "2"
                    UserGenderType.NONE -> ""
                },
                AppConstants.Account.age.toString(), AppConstants.Account.userID, account.email
            )
            // Flags the user as age-verified with 1, otherwise 0.
            adData.userAgeLevel = if (account.ageVerified) 1 else 0
            LogTracer.i { "$NAME -> $adData" }
            // The container is sized in pixels converted from 320x50 dp and added to this view
            // before AdManView attaches its banner to it.
            val adContainer = FrameLayout(this.context)
            adContainer.layoutParams = RelativeLayout.LayoutParams(this.getDpToPx(320), this.getDpToPx(50))
            this.addView(adContainer)
            this.adManView = AdManView(this.context)
            this.adManView?.addBannerView(adContainer)
            this.adManView?.setData(adData, CPCRewardAdsCallback())
            this.adManView?.request(Handler(Looper.getMainLooper()))
        } catch (e: Exception) {
            // Any exception while building the data or view, including toInt failures, is logged
            // and the next CPC source is requested.
            LogTracer.i { "$NAME -> requestAD error -> ${e.message}" }
            this.cpcListener?.requestNextCpc()
        }
    }

    //region [CPCRewardAdsCallback]
    internal inner class CPCRewardAdsCallback : AdListener {
        @SuppressLint("SetTextI18n")
        override fun onAdEvent(view: Any?, id: String?, type: String, status: String?, message: String?) {

            LogTracer.i { "$NAME -> com.mz.common.listener.AdListener -> onAdEvent $type" }
            if ("click" == type) {
                if (!this@CpcAceEnterView.hasRewardData) return
                // Example with messageDelay 13000: last click at 100000 ms and a new click at
                // 110000 gives 10000 < 13000, so it is ignored; a click at 114000 gives 14000 and
                // passes.
                val hasDelayTime = SystemClock.elapsedRealtime() - this@CpcAceEnterView.lastClickTime < messageDelay
                if (hasDelayTime) return
                // The allow flag is set by the guarantee eligibility check and cleared when a
                // reward post finishes, so one check allows at most one completed reward.
                if (PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow) {
                    this@CpcAceEnterView.cpcListener?.apply {
                        setShow(false)
                        showBannerPointText(false)
                        context.showToast(R.string.zenrovel_string_cpc_reward_click_message, 1)
                        // The reward is posted only after messageDelay, and
                        // requestRewardDirectBanner checks the allow flag again at that time.
                        Handler(Looper.getMainLooper()).postDelayed({
                            this@CpcAceEnterView.requestRewardDirectBanner()
                        }, messageDelay)
                    }
                }
                // Updating the timestamp even when no reward is allowed makes repeated clicks
                // inside the window do nothing.
                this@CpcAceEnterView.lastClickTime = SystemClock.elapsedRealtime()
            } else if ("close" == type) {
                // The SDK view is destroyed but the reference is kept, so a later release calls
                // onDestroy on it again.
                this@CpcAceEnterView.adManView?.onDestroy()
                this@CpcAceEnterView.cpcListener?.showBannerPointText(false)
                this@CpcAceEnterView.cpcListener?.requestNextCpc()
            }
        }

        override fun onAdFailCode(view: Any?, id: String?, type: String?, status: String?, jsonDataString: String?) {
            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdFailCode -> { errorCode:$status $type  $jsonDataString }" }
            this@CpcAceEnterView.cpcListener?.requestNextCpc()
        }

        override fun onAdErrorCode(view: Any?, id: String?, type: String?, status: String?, message: String?) {
            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdErrorCode -> { errorCode:$status $type }" }
            this@CpcAceEnterView.cpcListener?.requestNextCpc()
        }

        override fun onPermissionSetting(view: Any?, id: String?) {
        }

        @SuppressLint("SetTextI18n")
        override fun onAdSuccessCode(view: Any?, id: String?, type: String?, status: String, message: String?) {

            LogTracer.i { "$NAME -> CPCRewardAdsCallback -> onAdSuccessCode [ $type ] status : $status  isFree : ${"house" == type}" }
            // Status is compared as the string "200"; any other status skips to the next source.
            if ("200" == status) {
                // A house ad while rewards are enabled earns nothing, so the next CPC source is
                // tried instead of showing it.
                if (setting.rewardAble && "house" == type) {
                    // 리워드 광고는 없지만,
                    LogTracer.i { "$NAME -> CPCRewardAdsCallback -> rewardAble true -> house" }
                    cpcListener?.requestNextCpc()
                } else if (setting.rewardAble && "guarantee" == type) {
                    LogTracer.i { "$NAME -> CPCRewardAdsCallback -> rewardAble true -> guarantee" }
                    ApiAdvertising.getBannerDirectReward("",
                        object : IEnvelopeCallback<ResCheckDirectBanner> {
                            override fun onSuccess(success: ResCheckDirectBanner) {
                                LogTracer.i { "$NAME -> CPCRewardAdsCallback -> getBannerDirectReward -> onSuccess(${success.rewardable})" }
                                // The stored flag and hasRewardData both take the server's answer,
                                // and the listener shows or hides the reward text before getting
                                // this view through onSuccess.
                                PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow = success.rewardable
                                this@CpcAceEnterView.hasRewardData = success.rewardable
                                this@CpcAceEnterView.cpcListener?.apply {
                                    setShow(success.rewardable)
                                    setRewardText(success.reward)
                                    onSuccess(this@CpcAceEnterView)
                                }
                            }

                            override fun onFailure(failure: EnvelopeFailure) {
                                LogTracer.i { "$NAME -> CPCRewardAdsCallback -> getBannerDirectReward -> onFailure" }
                                // If eligibility cannot be fetched, this ad is dropped in favour
                                // of the next source.
                                this@CpcAceEnterView.cpcListener?.requestNextCpc()
                            }
                        })
                } else {
                    LogTracer.i { "$NAME -> CPCRewardAdsCallback -> rewardAble false -> else" }
                    // Reached when rewards are disabled, or when the ad type is neither house nor
                    // guarantee. The ad is still handed over through onSuccess, with the reward
                    // hidden and set to 0.
                    PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow = false
                    this@CpcAceEnterView.hasRewardData = false
                    this@CpcAceEnterView.cpcListener?.apply {
                        setShow(false)
                        setRewardText(0)
                        onSuccess(this@CpcAceEnterView)
                    }
                }
            } else {
                this@CpcAceEnterView.cpcListener?.requestNextCpc()
            }
        }
    }
    //endregion

    private val messageDelay: Long
        get() {
            // A negative setting falls back to 13000 ms: -1 gives 13000 and 5000 stays 5000. A
            // value of 0 removes both the click window and the post delay.
            return if (this.setting.messageDelay < 0) 13000L else this.setting.messageDelay.toLong()
        }

    private fun requestRewardDirectBanner() {
        // The flag may have changed during the delay, so the reward is posted only if it is still
        // allowed.
        if (PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow) {
            try {
                ApiAdvertising.postBannerDirectReward(callback = object :
                    IEnvelopeCallback<ResVoid> {
                    override fun onFailure(failure: EnvelopeFailure) {
                        LogTracer.i { "$NAME -> requestRewardDirectBanner -> onFailure" }
                        // The flag is cleared on failure as on success, so another click cannot
                        // post until the next guarantee check sets it again.
                        PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow = false
                        failure.showToast(this@CpcAceEnterView.context)
                    }

                    override fun onSuccess(success: ResVoid) {
                        LogTracer.i { "$NAME -> requestRewardDirectBanner -> onSuccess" }
                        // Success clears the flag and shows the completion message.
                        PrefRepository.CashButtonAdvertise.cpcAdsAceEnterRewardAllow = false
                        this@CpcAceEnterView.context.showToast(R.string.zenrovel_string_reward_cpc_complete_message, 0)
                    }
                })
            } catch (e: Exception) {
                // Only exceptions thrown while starting the call reach here; they are logged and
                // the allow flag is left as it was.
                LogTracer.e { "$NAME -> requestRewardDirectBanner -> Exception { e:${e.message} }" }
            }
        }
    }
}
