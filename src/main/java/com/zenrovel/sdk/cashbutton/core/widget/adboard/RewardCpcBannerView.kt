/*
 * Shows one reward CPC banner by trying banner sources in turn until one loads. requestAD builds a
 * queue of sources from the weighted settings, then polls and requests the first one. Each source
 * reports back through rewardCpcListener: onSuccess puts its view in the frame, and requestNextCpc
 * releases it and tries the next. An empty queue, or an account that is not age-verified, leads to
 * onFailedCpcBanner. The callback should be set before requestAD, because events sent while it is
 * null are lost.
 */
package com.zenrovel.sdk.cashbutton.core.widget.adboard

import android.content.Context
import android.os.Handler
import android.os.Looper
import android.util.AttributeSet
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.advertise.coordinator.loader.AdvertiseLoader
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.setGone
import com.zenrovel.sdk.cashbutton.core.extension.setVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.BannerView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.CpcApiDoYouAdView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.CpcApiQuantumbitView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.CpcExternalApiView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.CpcHouseView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.common.RewardCpcListener
import com.zenrovel.sdk.cashbutton.core.widget.adboard.rewardcpc.sdk.CpcAceEnterView
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentBannerRewardCpcBinding
import com.mmc.man.view.AdManView
import java.util.LinkedList
import java.util.Queue

class RewardCpcBannerView constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyComponentBannerRewardCpcBinding>(context, attrs),
    AdvertiseLoader {
    companion object {
        const val NAME = "RewardCpcBannerView"
    }

    /**
     * Read once at construction. If it is false, every requestAD goes straight to the failure path
     * and AdManView is never initialised.
     */
    private val isVerified: Boolean = PrefRepository.Account.ageVerified
    private var bannerView: BannerView? = null
    /**
     * requestAD replaces this queue as a whole. The head is always polled into bannerView, so the
     * queue holds only the sources that have not been tried yet.
     */
    private var rewardCpcQueue: Queue<BannerView> = LinkedList()
    /**
     * Reads the listener's showing flag, which only setShow changes; onFailedCpcBanner resets it
     * to false, but release does not.
     */
    val hasCpcReward: Boolean
        get() = this.rewardCpcListener.isShow()

    /**
     * Within this class, onAttach and onLoaded follow a successful load, onLoadedError follows an
     * exhausted queue, and onRefreshOffset fires when the loaded state changes or after requestAD
     * clears the frame.
     */
    interface CpcListener {
        fun onResume()
        fun onAttach(width: Int, height: Int)
        fun onLoaded(view: ViewGroup)
        fun onLoadedError()
        fun onRewarded()
        fun onRefreshOffset()
    }

    init {
        binding.avtCpCbrlHouseBanner.run {
            load(isCpc = true)
        }
        if (this@RewardCpcBannerView.isVerified && AppConstants.Device.allowAdsApiLevel) {
            AdManView.init(this@RewardCpcBannerView.context, Handler(Looper.getMainLooper()))
        }
    }

    var callback: CpcListener? = null

    /**
     * Runs when the queue is empty or the account is not verified. It clears the queue so that no
     * later requestNextCpc can revive a source.
     */
    private fun onFailedCpcBanner() {
        LogTracer.i { "RewardCpcBannerView -> onFailedCpcBanner()" }
        rewardCpcListener.setShow(false)
        binding.avtCpCbrlRewardCpcBannerPoint.setGone()
        setLoadedRewardCPC(false)
        removeBannerLayout()
        rewardCpcQueue.clear()
        callback?.onLoadedError()
    }


    private fun removeBannerLayout() {
        // removeAllViewsInLayout removes the children without requesting a new layout pass.
        if (binding.avtCpCbrlFrameRewardBanner.childCount > 0) {
            binding.avtCpCbrlFrameRewardBanner.removeAllViewsInLayout()
        }
    }

    private fun setCpcBannerView() {
        LogTracer.i { "RewardCpcBannerView -> setCpcBannerView()" }

        callback?.onLoaded(binding.avtCpCbrlFrameRewardBanner)
    }

    private var isLoadedRewardCPC = false
    /**
     * onRefreshOffset fires only on a real change. For example, false then true fires once, but a
     * second onSuccess that sets true again does not fire.
     */
    private fun setLoadedRewardCPC(value: Boolean) {
        val previousValue = this.isLoadedRewardCPC
        this.isLoadedRewardCPC = value

        if (previousValue != value) {
            callback?.onRefreshOffset()
        }
    }

    private val rewardCpcListener = object : RewardCpcListener {
        // Size values are kept from the last setSize call and sent with onAttach; they stay 0 if a
        // source never reports a size.
        private var width: Int = 0
        private var height: Int = 0
        private var showing = false

        override fun isShow(): Boolean {
            return this.showing
        }

        override fun setShow(show: Boolean) {
            this.showing = show
        }

        override fun onSuccess(bannerView: BannerView) {
            LogTracer.i { "RewardCpcBannerView -> rewardCpcListener -> onSuccess : ${bannerView::class.java.simpleName}" }
            // The point text is visible only if a source has called setShow(true) before this
            // success.
            this.showBannerPointText(this.isShow())
            this@RewardCpcBannerView.removeBannerLayout()
            this@RewardCpcBannerView.binding.avtCpCbrlFrameRewardBanner.addView(bannerView)
            // The view is attached before the loaded flag flips, so onRefreshOffset fires after
            // onAttach and before onLoaded.
            this@RewardCpcBannerView.callback?.onAttach(this.width, this.height)
            this@RewardCpcBannerView.setLoadedRewardCPC(true)
            this@RewardCpcBannerView.setCpcBannerView()
        }

        override fun requestNextCpc() {
            LogTracer.i { "RewardCpcBannerView -> rewardCpcListener -> requestNextCpc" }
            this@RewardCpcBannerView.removeBannerLayout()

            // Releases the source that failed before polling the next one. For example, with a
            // queue of [house], house is requested next; if it also fails, poll returns null and
            // the failure path runs.
            this@RewardCpcBannerView.bannerView?.release()
            this@RewardCpcBannerView.bannerView = this@RewardCpcBannerView.rewardCpcQueue.poll()
            bannerView?.requestAD() ?: this@RewardCpcBannerView.onFailedCpcBanner()
        }

        override fun setRewardText(nativePoint: Int) {
            // Puts the point value into the reward message resource and passes the result through
            // getInAppPointName.
            this@RewardCpcBannerView.binding.avtCpCbrlRewardCpcBannerPoint.text = this@RewardCpcBannerView.context.getString(R.string.zenrovel_string_cpc_reward_message).format(nativePoint).getInAppPointName()
        }

        override fun setSize(width: Int, height: Int) {
            this.width = width
            this.height = height
        }

        override fun showBannerPointText(visible: Boolean) {
            LogTracer.i { "RewardCpcBannerView -> rewardCpcListener -> showBannerPointText : $visible" }
            if (visible) {
                this@RewardCpcBannerView.binding.avtCpCbrlRewardCpcBannerPoint.setVisible()
            } else {
                this@RewardCpcBannerView.binding.avtCpCbrlRewardCpcBannerPoint.setGone()
            }
        }
    }

    override fun onResume() {
        // The callback's onResume also runs when no banner is active.
        this.bannerView?.onResume()
        this.callback?.onResume()
    }

    override fun onPause() {
        this.bannerView?.onPause()
    }

    override fun release() {
        LogTracer.i { "RewardCpcBannerView -> release()" }
        // Clears the loaded flag first, so a loaded banner triggers one onRefreshOffset; the
        // listener's showing flag is left as it is.
        setLoadedRewardCPC(false)
        binding.avtCpCbrlRewardCpcBannerPoint.setGone()
        bannerView?.release()
        rewardCpcQueue.clear()
        removeBannerLayout()
    }

    override fun requestAD() {
        LogTracer.i { "RewardCpcBannerView -> requestAD()" }
        if (this.isVerified) {
            val rewardCpcList = LinkedList<BannerView>()
            val datas = AppConstants.Setting.CPC.weightRewardCpcSettingList
            LogTracer.i { "RewardCpcBannerView -> requestAD -> rewardCpcList order -> [${datas.joinToString { "${it.key}:${it.rewardAble}" }}]" }

            // queue the banner sources in the weighted order of the settings; unknown keys are skipped
            for (data in datas) {
                val view = when (data.key) {
                    "sdkAce" -> {
                        CpcAceEnterView(this@RewardCpcBannerView.context, data, this@RewardCpcBannerView.rewardCpcListener)
                    }
                    "apiExternal" -> {
                        CpcExternalApiView(this@RewardCpcBannerView.context, data, this@RewardCpcBannerView.rewardCpcListener)
                    }
                    "apiDoYouAd" -> {
                        CpcApiDoYouAdView(this@RewardCpcBannerView.context, data, this@RewardCpcBannerView.rewardCpcListener)
                    }
                    "apiQuantumbit" -> {
                        CpcApiQuantumbitView(this@RewardCpcBannerView.context, data, this@RewardCpcBannerView.rewardCpcListener)
                    }
                    "house" -> {
                        CpcHouseView(this@RewardCpcBannerView.context, data, this@RewardCpcBannerView.rewardCpcListener)
                    }
                    else -> null
                }
                view?.let { rewardCpcList.add(it) }

            }
            // Any sources left over from an earlier request are dropped here.
            this@RewardCpcBannerView.rewardCpcQueue = rewardCpcList
            LogTracer.i { "RewardCpcBannerView -> requestAD -> rewardCpcQueue size : ${this@RewardCpcBannerView.rewardCpcQueue.size}" }

            // The previous banner is released and its view removed before the first new source is
            // polled.
            bannerView?.release()
            removeBannerLayout()
            // Posted to the main looper, so the offset refresh runs after this method returns
            // rather than during it.
            Handler(Looper.getMainLooper()).post {
                this@RewardCpcBannerView.callback?.onRefreshOffset()
            }

            this@RewardCpcBannerView.bannerView = this@RewardCpcBannerView.rewardCpcQueue.poll()
            // The apply block runs only when a source was polled and its request expression is
            // non-null. On an empty queue, the elvis branch reports the failure.
            bannerView?.requestAD()?.apply {
                setLoadedRewardCPC(false)
                binding.avtCpCbrlRewardCpcBannerPoint.setGone()
            } ?: onFailedCpcBanner()

        } else {
            this@RewardCpcBannerView.onFailedCpcBanner()
        }
    }
}
