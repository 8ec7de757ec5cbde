/*
 * Loads one reward native ad into this frame layout and reports the outcome through an externally
 * set IBuzzNativeAdEvent. requestAD checks that ZenviTecHelper is in use, that no ad is already
 * loaded or loading, and that the account passes isVerified, then loads through BuzzAdNative. An
 * ad with a positive available reward sets isLoaded and goes through bindNativeAd into viewBind,
 * which fills the views and attaches the SDK listeners. isLoaded and isLoading are the shared
 * guard flags: release, a reward or a bind error clears isLoaded so a later requestAD can load
 * again. Call setEventListener before requestAD, because callbacks fired earlier are dropped.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.setStrokePointIcon
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerNativeAdBinding
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.nativead.BuzzAdNative
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdRequest
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

/**
 * Implements AdvertiseLoader so a host can drive it through requestAD, release, onResume and
 * onPause, and acts as its own click listener for the two "more" controls.
 */
internal class NativeBannerView constructor(
    context: Context, attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBannerNativeAdBinding>(context, attrs), AdvertiseLoader, View.OnClickListener {
    companion object {
        /**
         * Used as the prefix of every log line in this class.
         */
        internal const val NAME = "BuzzAD#NativeBannerView"
    }

    /**
     * Selects which account condition isVerified applies; loadType defaults to DASH_BOARD.
     */
    internal enum class LoadType {
        DASH_BOARD, MAIN
    }

    /**
     * Receives load, error and reward outcomes; it is nullable, so events raised before
     * setEventListener are silently dropped.
     */
    private var buzzNativeAdEvent: ZenviTecHelper.IBuzzNativeAdEvent? = null
    fun setEventListener(event: ZenviTecHelper.IBuzzNativeAdEvent) {
        buzzNativeAdEvent = event
    }

    /**
     * True from a successful load with a positive reward until release, a reward or a bind error
     * clears it; requestAD refuses to load while it is true.
     */
    var isLoaded: Boolean = false
    /**
     * Set just before loadAd and cleared in both load callbacks, so overlapping requests are
     * rejected.
     */
    var isLoading: Boolean = false
    /**
     * Built once and reused for every load request.
     */
    private var loader = NativeAdRequest.Builder().build()
    var loadType = LoadType.DASH_BOARD

    /**
     * Returns early if isLoaded was cleared after the load, for example by a release() made from
     * the onAdLoaded callback that runs just before this.
     */
    private fun bindNativeAd(nativeAd: NativeAd) {
        if (this.isLoaded.not()) {
            LogTracer.i { "$NAME -> zenvitec_benefit -> isReleased" }
            return
        }
        this.binding.ivRewardIcon.setFillPointIcon(R.color.avt_theme_FFFFFF, R.color.avt_theme_2196f3)
        this.binding.ivError.setStrokePointIcon(R.color.avt_theme_2196f3)
        this.binding.avtCpCbnlIvMore.setOnClickListener(this)
        this.binding.avtCpCbnlTvMore.setOnClickListener(this)
        // The wrapper clears isLoaded on error or reward so the next requestAD may load again,
        // then forwards each event to the outer listener.
        viewBind(context,
            nativeAd,
            object : ZenviTecHelper.IBuzzNativeAdEvent {
                override fun onLoadError() {
                    this@NativeBannerView.isLoaded = false
                    buzzNativeAdEvent?.onLoadError()
                }

                override fun onRewarded() {
                    this@NativeBannerView.isLoaded = false
                    buzzNativeAdEvent?.onRewarded()
                }

                override fun onAdLoaded() {
                    buzzNativeAdEvent?.onAdLoaded()
                }
            }
        )
    }

    // The main screen skips the dashboard banner condition; age verification is always required
    private fun isVerified(): Boolean {
        // Example: MAIN with ageVerified true gives true whatever the dashboard flag holds;
        // DASH_BOARD with the dashboard flag false gives false.
        return ((if (loadType == LoadType.MAIN) true else PrefRepository.Account.isConditionToSeeTheDashBoardBanner) && PrefRepository.Account.ageVerified)
    }

    @SuppressLint("RestrictedApi")
    private fun viewBind(context: Context, ad: NativeAd, event: ZenviTecHelper.IBuzzNativeAdEvent?) {
        try {
            val callToAction = ad.ad.callToAction
            val reward = ad.ad.reward
            val isParticipated = ad.isParticipated
            // A blank CTA falls back to "보기", "더보기" is replaced by "자세히보기", and any other value is
            // shown as it is.
            this.binding.avtCpCbnlTvRewardTypeTitle.text = if (callToAction.isNullOrEmpty()) "보기" else if (callToAction == "더보기") "자세히보기" else callToAction
            // The three reward views show only when the reward is positive and the user has not
            // participated; reward 0 or isParticipated true hides all of them.
            this.binding.avtCpCbnlTvReward.toVisible(reward > 0 && !isParticipated)
            this.binding.avtCpCbnlLyReward.toVisible(reward > 0 && !isParticipated)
            this.binding.avtCpCbnlLineReward.toVisible(reward > 0 && !isParticipated)
            this.binding.avtCpCbnlTvReward.text = ZenviTecHelper.getRewardExchangeCashToString(reward)
            this.binding.avtCpCbnlMedia.setAutoPlayEnabled(false)
            // The SDK binder attaches the title, description, icon, CTA and media views to the ad
            // layout and fills them from the ad.
            NativeAdViewBinder.Builder(this.binding.avtCpCbnaLyNative, this.binding.avtCpCbnlMedia)
                .titleTextView(this.binding.avtCpCbnlTvTitle)
                .descriptionTextView(this.binding.avtCpCbnlTvDescription)
                .iconImageView(this.binding.avtCpCbnlIvIcon)
                .ctaView(this.binding.avtCpCbnlCta)
                .build()
                .bind(ad)

            // A new listener is added on every viewBind call for this ad.
            ad.addNativeAdEventListener(object : NativeAdEventListener {
                // Keeps at most one participation toast pending: it turns false when a toast is
                // shown, and the callback passed to showToast sets it back to true.
                var isParticipatedToastView = true
                override fun onImpressed(ad: NativeAd) {
                }

                override fun onClicked(ad: NativeAd) {
                }

                override fun onRewardRequested(ad: NativeAd) {
                }

                override fun onParticipated(ad: NativeAd) {
                    LogTracer.i { "$NAME -> viewbind -> onParticipated -> isParticipatedToastView: $isParticipatedToastView " }
                    if (isParticipatedToastView) {
                        isParticipatedToastView = false
                        context.showToast(R.string.zenrovel_string_reward_feed_request_complete_message, 0) { isParticipatedToastView = true }
                    }
                }

                // Forwarding through the wrapper clears isLoaded; the reward layout is hidden once
                // the reward is granted.
                override fun onRewarded(ad: NativeAd, result: RewardResult) {
                    event?.onRewarded()
                    this@NativeBannerView.binding.avtCpCbnlLyReward.toVisible(false)
                }
            })
        } catch (e: Exception) {
            event?.onLoadError()
            e.printStackTrace()
        }
    }

    override fun onClick(view: View?) {
        val id = view?.id
        // Both the "more" icon and text open the dashboard on the FEED tab; the view's context
        // must be an Activity for the cast.
        if (id == this.binding.avtCpCbnlIvMore.id || id == this.binding.avtCpCbnlTvMore.id) {
            AvtDashBoardMainActivity.start(
                context as Activity, MainParcel(
                    BottomTabMenuType.FEED
                ), false
            )
        }
    }

    /**
     * Clears only isLoaded; isLoading and the bound views stay, so a load already in flight still
     * completes and can set isLoaded again.
     */
    override fun release() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> release()" }
        this.isLoaded = false
    }

    override fun requestAD() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> requestAD -> $loadType -> ${AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID} // ${PrefRepository.Account.userGroupName} isLoaded : $isLoaded" }
        // The helper is initialised on every request before isUse is read.
        ZenviTecHelper.init(context)
        if (ZenviTecHelper.isUse.not()) {
            LogTracer.i { "$NAME -> !ZenviTecBenefitHelper.isUse" }
            return
        }
        if (this.isLoaded) {
            LogTracer.i { "$NAME -> zenvitec_benefit -> isLoaded" }
            return
        }
        if (this.isLoading) {
            LogTracer.i { "$NAME -> zenvitec_benefit -> isLoading" }
            return
        }
        // Only this early return notifies the listener; the isUse, isLoaded and isLoading returns
        // report nothing.
        if (isVerified().not()) {
            LogTracer.i { "$NAME -> zenvitec_benefit -> !isVerified" }
            this.buzzNativeAdEvent?.onLoadError()
            return
        }
        if (isVerified()) {
            this.isLoading = true
            val buzzAdNative = BuzzAdNative(AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID)
            buzzAdNative.loadAd(
                this.loader, object : BuzzAdNative.AdLoadListener {
                    override fun onAdLoaded(nativeAd: NativeAd) {
                        this@NativeBannerView.isLoading = false
                        // An ad whose availableReward is 0 or less counts as a failure: isLoaded
                        // stays false and onLoadError fires; otherwise the outer onAdLoaded fires
                        // before binding.
                        if (nativeAd.availableReward > 0) {
                            this@NativeBannerView.isLoaded = true
                            this@NativeBannerView.buzzNativeAdEvent?.onAdLoaded()
                            this@NativeBannerView.bindNativeAd(nativeAd = nativeAd)
                        } else {
                            this@NativeBannerView.isLoaded = false
                            this@NativeBannerView.buzzNativeAdEvent?.onLoadError()
                        }
                    }

                    // Clears both flags so the next requestAD can retry.
                    override fun onLoadFailed(adError: AdError) {
                        LogTracer.i { "$NAME -> benefit -> load -> onLoadError { message: ${adError.message} }" }
                        this@NativeBannerView.isLoaded = false
                        this@NativeBannerView.isLoading = false
                        this@NativeBannerView.buzzNativeAdEvent?.onLoadError()
                    }
                }
            )
        }
    }

    /**
     * onResume and onPause only log; they do not pause or resume the ad.
     */
    override fun onResume() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> onResume()" }
    }

    override fun onPause() {
        LogTracer.i { "$NAME -> zenvitec_benefit -> onPause()" }
    }
}
