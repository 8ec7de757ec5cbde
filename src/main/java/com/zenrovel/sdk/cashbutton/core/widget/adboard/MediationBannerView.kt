/*
 * Hosts a reward CPC banner, a native banner and a scrolling guide message in one frame, and
 * slides them up from its bottom edge by a stored fraction. requestAD marks the view as shown,
 * sizes the CPC area, shows a progress bar and starts the CPC and native loads. The two listener
 * objects then react to load, error and reward events by resizing, reloading or revealing parts.
 * Every height change goes through animateHeight, which does nothing while isShow is false, so
 * requestAD sets isShow before any resize and release clears it only after its own resizes.
 * Container positions are recomputed from innerOffset whenever refreshOffset runs.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.annotation.SuppressLint
import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerMidiationBinding
import com.mmc.man.view.AdManView

internal class MediationBannerView(
    context: Context,
    attrs: AttributeSet? = null,
) : BaseFrameLayout<AvtcbLyComponentBannerMidiationBinding>(context, attrs), AdvertiseLoader {
    companion object {
        const val NAME = "MediationBannerView"
    }

    /**
     * Gates every load, show and resize step; requestAD sets it to true and release sets it back
     * to false as its last step.
     */
    private var isShow = false
    /**
     * Routes native banner events: a load reveals and resizes the native area, an error hides and
     * releases it, and a reward starts a fresh native load.
     */
    private val nativeBannerEventListener = object : ZenviTecHelper.IBuzzNativeAdEvent {
        override fun onAdLoaded() {
            showNativeAD()
        }

        override fun onLoadError() {
            dismissNativeAD()
        }

        override fun onRewarded() {
            loadNativeAd()
        }
    }
    /**
     * Last offset passed to updateOffset. The starting value -1 makes the multiplier zero, which
     * puts each container's top at this view's bottom edge until a real offset arrives.
     */
    private var innerOffset = -1.0f
    /**
     * Turns reward CPC banner events into resizes, offset refreshes and guide message updates.
     */
    private val rewardCpcEventListener = object : RewardCpcBannerView.CpcListener {
        // CPC Banner 영역에서 Reward를 제공해 줄 때 호출
        override fun onRewarded() {
            LogTracer.i { "MediationBannerView -> RewardCpcBannerView.CpcListener -> onRewarded()" }
        }

        // CPC Banner 영역에서 Click을 하고 페이지를 이탈 했을 때 호출
        override fun onResume() {
        }

        // CPC Loading Error가 발생 했을 때
        override fun onLoadedError() {
            LogTracer.i { "MediationBannerView -> RewardCpcBannerView.CpcListener -> onLoadedError()" }
            refreshOffset()
            showGuideMessage()
        }

        // 이벤트 정보 Height를 전달 받아 Offset 계산하여 옳겨 주기 위한 Height 정보 계산
        @SuppressLint("AnimatorKeep")
        override fun onAttach(defaultViewHeight: Int, newViewHeight: Int) {
            // Example: a newViewHeight of 120 adds 180 pixels to both areas, while 50 or less adds
            // nothing.
            val resizeOffsetHeight: Int = if (newViewHeight <= 50) {
                0
            } else {
                0 + 180
            }
            val newRewardCPCBannerHeight: Int = resizeOffsetHeight + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height)
            // Both areas grow by the same extra amount, so the native area keeps its distance from
            // the CPC area.
            val newRewardNativeBannerHeight: Int = resizeOffsetHeight + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin) + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_native_banner_height)
            // Both animations are skipped while isShow is false, and animateHeight adds the
            // vertical margin again to each non-zero height.
            animateHeight(view = binding.avtCpCbmlReardCpcBanner, height = newRewardCPCBannerHeight)
            animateHeight(view = binding.avtCpCbmlNativeBanner, height = newRewardNativeBannerHeight)
            refreshOffset()
        }

        // Reward Cpc Banner 영역 Load Complete
        override fun onLoaded(adView: ViewGroup) {
            LogTracer.i { "MediationBannerView -> RewardCpcBannerView.CpcListener -> onLoaded()" }
            showGuideMessage()
        }

        // Reward Cpc Banner 영역에서 Reward 이벤트를 진행 하고, Offset을 새로고쳐야 할 시 호출
        @SuppressLint("AnimatorKeep")
        override fun onRefreshOffset() {
            LogTracer.i { "MediationBannerView -> RewardCpcBannerView.CpcListener -> onRefreshOffset()" }
            refreshOffset()
        }
    }

    init {
        // Initializes AdManView with a handler on the main looper each time this view is created.
        AdManView.init(context, Handler(Looper.getMainLooper()))
        // Both containers stay hidden until updateOffset places them, because changeViewOffset is
        // what makes them visible.
        binding.avtCpCbmlLyCpcBanner.toVisible(false)
        binding.avtCpCbrlLyNativeBanner.toVisible(false)
    }

    private fun animateHeight(view: View, height: Int, duration: Long = 200L) {
        LogTracer.i { "MediationBannerView -> animateHeight -> $isShow " }
        // Resizes requested before requestAD, or after release has finished, are dropped here.
        if (!isShow) return
        // Zero collapses the view with no margin, while any other height gets the vertical margin
        // added. For example, a base of 150 with a margin of 10 animates to 160.
        val resizeHeight: Int = if (height == 0) 0 else {
            height + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin)
        }
        // With an Activity context the animation runs on its UI thread, immediately if already
        // there. Any other context posts it to the main looper, so calls from background threads
        // are handled either way.
        when (context) {
            is Activity -> {
                (context as Activity).runOnUiThread {
                    with(AnimationExtension) { view.animationHeight(resizeHeight, duration) }
                }
            }
            else -> {
                Handler(Looper.getMainLooper()).post {
                    with(AnimationExtension) { view.animationHeight(resizeHeight, duration) }
                }
            }
        }
    }

    private fun changeViewOffset(targetView: View, multiple: Float) {
        // Example: a view height of 600, a measured height of 200 and an innerOffset of -0.5 give
        // multiple 0.5 and y = 600 - 100 = 500, so half the container shows. An innerOffset of 0
        // shows it fully, and -1 puts it just below the bottom.
        targetView.y = (height - (targetView.measuredHeight * (multiple)))
        targetView.toVisible(true)
    }

    private fun dismissGuideMessage() {
        LogTracer.i { "MediationBannerView -> dismissGuideMessage" }
        binding.avtCpCbrlTvGuideMessage.toVisible(false)
        binding.avtCpCbrlTvGuideMessage.text = ""
        binding.avtCpCbrlTvGuideMessage.isSelected = false
        // This collapse only runs while isShow is still true, which is why release clears isShow
        // last.
        animateHeight(binding.avtCpCbrlTvGuideMessage, 0)
    }

    private fun dismissNativeAD() {
        binding.avtCpCbmlMidiationBannerProgressbar.toVisible(false)
        binding.avtCpCbmlNativeBanner.toVisible(false)
        // The native banner is released on every dismiss, so showing it again needs a new request.
        binding.avtCpCbmlNativeBanner.release()
        animateHeight(binding.avtCpCbmlNativeBanner, 0)
    }

    private fun loadNativeAd() {
        // Native AD 영역 Clear
        dismissNativeAD()
        // The clear above runs even when the view is not shown, so a hidden view never keeps an
        // old native ad.
        if (!isShow) {
            LogTracer.i { "MediationBannerView -> loadNativeAD -> MediationBannerView isNotShow" }
            return
        }
        // With no native unit ID configured, the native area stays cleared and no request is made.
        if (AppConstants.Setting.Advertise.network.zenvitec.nativeUnitID.isNotEmpty()) {
            binding.avtCpCbmlNativeBanner.setEventListener(nativeBannerEventListener)
            binding.avtCpCbmlNativeBanner.requestAD()
        }
    }

    private fun loadRewardCPC() {
        // The progress bar is shown before the check, and when the view is not shown
        // dismissNativeAD hides it again.
        binding.avtCpCbmlMidiationBannerProgressbar.toVisible(true)
        if (!isShow) {
            dismissNativeAD()
            LogTracer.i { "MediationBannerView -> loadRewardCPC -> MediationBannerView isNotShow" }
            return
        }
        binding.avtCpCbmlReardCpcBanner.callback = rewardCpcEventListener
        binding.avtCpCbmlReardCpcBanner.requestAD()
    }

    // 광고 Offset 새로 고치기
    internal fun refreshOffset() {
        // RewardCPC 영역이 일거나 Height가 새로 계산 되면 Offset 처리
        invalidate()
        // Reapplies the last stored offset so the containers follow height changes. Before the
        // first updateOffset this uses -1 and keeps them at the bottom edge.
        updateOffset(innerOffset)
    }

    internal fun showGuideMessage() {
        // 움직이는 Reward Guide를 보여준다.
        if (!isShow) {
            LogTracer.i { "MediationBannerView -> showGuideMessage -> MediationBannerView isNotShow" }
            return
        }
        val dashboardSetting = AppDataStore.DashBoard
        if (dashboardSetting.useGuideMessage) {
            binding.avtCpCbrlTvGuideMessage.toVisible(true)
            binding.avtCpCbrlTvGuideMessage.text = dashboardSetting.guideMessage
            // Color.parseColor throws IllegalArgumentException for an unparseable color string,
            // and nothing here catches it.
            binding.avtCpCbrlLyGuideMesage.setCardBackgroundColor(Color.parseColor(dashboardSetting.guideMessageBgColor))
            binding.avtCpCbrlTvGuideMessage.setTextColor(Color.parseColor(dashboardSetting.guideMessageTextColor))
            val newSize: Int = context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_guide_message_height)
            // 텍스트가 있을 때만 선택하여 흐르는 효과 시작
            Handler(Looper.getMainLooper()).postDelayed({
                // Selecting the text starts its marquee. The delay and the length check keep a
                // message that is empty or was dismissed in the meantime unselected.
                if (binding.avtCpCbrlTvGuideMessage.text.length > 0) {
                    binding.avtCpCbrlTvGuideMessage.isSelected = true
                }
            }, 800)
            // Target height is the reward banner height plus the guide message height, and
            // animateHeight adds the vertical margin on top.
            animateHeight(binding.avtCpCbrlTvGuideMessage, newSize)
        } else {
            binding.avtCpCbrlTvGuideMessage.toVisible(false)
        }
    }

    private fun showNativeAD() {
        if (!isShow) {
            LogTracer.i { "MediationBannerView -> showNativeAD -> MediationBannerView isNotShow" }
            // A native load that completes after release is discarded, and its ad is released.
            dismissNativeAD()
            return
        }
        binding.avtCpCbmlNativeBanner.toVisible(true)
        binding.avtCpCbmlMidiationBannerProgressbar.toVisible(false)
        // Native Banner가 보여 질 경우 Banner 높이를 계산하여 재조정
        val newSize: Int = context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height) + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_midiation_vertical_margin) + context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_native_banner_height)
        // This is the same sum used in onAttach, but without the extra amount that onAttach
        // derives from the CPC event height.
        animateHeight(binding.avtCpCbmlNativeBanner, newSize)
    }

    private fun showRewardCPC() {
        if (!isShow) {
            LogTracer.i { "MediationBannerView -> showRewardCPC -> MediationBannerView isNotShow" }
            return
        }
        // Gives the CPC area its base height before any ad loads, then re-places the containers.
        animateHeight(binding.avtCpCbmlReardCpcBanner, context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height))
        refreshOffset()
    }

    /**
     * Pauses both banners regardless of isShow and deselects the guide text to stop its marquee.
     */
    override fun onPause() {
        LogTracer.i { "MediationBannerView -> onPause()" }
        // pause rewardCPCBanner
        binding.avtCpCbmlReardCpcBanner.onPause()
        // pause rewardNativeBanner
        binding.avtCpCbmlNativeBanner.onPause()
        // 가이드 메시지 처리
        binding.avtCpCbrlTvGuideMessage.isSelected = false
    }

    override fun onResume() {
        LogTracer.i { "MediationBannerView -> onResume($isShow)" }
        try {
            // Banners are resumed only while the view is shown, but the offset refresh below is
            // posted in every case.
            if (isShow) {
                // resume rewardCPCBanner
                binding.avtCpCbmlReardCpcBanner.onResume()
                // resume rewardNativeBanner
                binding.avtCpCbmlNativeBanner.onResume()
                // 가이드 메시지 처리
                binding.avtCpCbrlTvGuideMessage.isSelected = true
            }
            // Posting defers refreshOffset to the view's message queue, so it runs after pending
            // layout and uses current measured heights.
            post { refreshOffset() }
        } catch (e: Exception) {
            LogTracer.e { "MediationBannerView -> onResume -> exception { ${e.message} }" }
        }
    }

    override fun release() {
        LogTracer.i { "MediationBannerView -> release()" }
        // release Reward CPC Banner
        binding.avtCpCbmlReardCpcBanner.release()
        // refresh Offset
        refreshOffset()
        // clear Native Banner
        dismissNativeAD()
        // clear GuideMessage
        dismissGuideMessage()
        // 자신 사이즈 원상복귀
        animateHeight(binding.avtCpCbmlReardCpcBanner, context.resources.getDimensionPixelSize(R.dimen.avt_cp_dimen_reward_banner_height))
        // Cleared last because animateHeight ignores every resize while isShow is false, including
        // the collapses and the restore just above.
        isShow = false
    }

    override fun requestAD() {
        // While the SDK is inspecting, the call returns before isShow is set, so nothing later in
        // this view loads or resizes.
        if (ZenrovelSDK.inspecting) {
            LogTracer.i { "MediationBannerView -> requestAD() CashButtonConfig.inspecting : ${ZenrovelSDK.inspecting}" }
            return
        }
        // Must be set before showRewardCPC, whose resize would otherwise be dropped.
        isShow = true
        // RewardCPC Banner 영역 Layout Height 설정
        showRewardCPC()
        // Loading을 대체 할 Progress Banner 표시
        binding.avtCpCbmlMidiationBannerProgressbar.toVisible(true)
        // requestAD Reward_CPC Banner
        if (!binding.avtCpCbmlNativeBanner.isLoaded) {
            // The CPC banner is requested only when the native banner reports no loaded ad.
            loadRewardCPC()
        }
        // requestAD Reward Native Banner
        loadNativeAd()
    }

    fun updateOffset(innerOffset: Float) {
        // When inspecting or not login-verified, the offset is not stored, so a later
        // refreshOffset reapplies the previous value.
        if (ZenrovelSDK.inspecting || !ZenrovelSDK.isLoginVerify) return
        this.innerOffset = innerOffset
        // Shifts the range so that -1 maps to 0 (hidden at the bottom) and 0 maps to 1 (fully
        // shown). The same multiple is applied to all three containers.
        val multiple = innerOffset + 1
        changeViewOffset(binding.avtCpCbmlLyCpcBanner, multiple)
        changeViewOffset(binding.avtCpCbrlLyGuideMesage, multiple)
        changeViewOffset(binding.avtCpCbrlLyNativeBanner, multiple)
    }
}
