/*
 * A menu row hosting a reward CPC banner. Init installs a listener on the banner and immediately
 * requests an ad, and each resume reported through that listener requests another one. When an ad
 * loads, the row animates the banner to one of four dimension resources. The choice depends on
 * whether the attached height exceeded 50 and whether the banner reports a CPC reward. The owner
 * must call onPause and onResume, which forward lifecycle events to the banner.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.menu.item

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.adboard.RewardCpcBannerView
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyMainMenuItemRewardCpcBinding

class MainMenuCpcItem
@JvmOverloads
constructor(
    context: Context,
    attrs: AttributeSet? = null
) : BaseFrameLayout<AvtcbLyMainMenuItemRewardCpcBinding>(context, attrs) {

    init {
        // The callback is assigned before the first requestAD at the end of init, so events from
        // that request can reach this listener.
        with(binding.avtCpCbmlReardCpcBanner) {
            this.callback = object : RewardCpcBannerView.CpcListener {
                // This stays false until onAttach runs, so a load before attach uses the regular
                // heights.
                var resizedHeight = false

                // a taller attached height selects the resized banner dimensions
                override fun onAttach(width: Int, height: Int) {
                    // For example, an attach height of 60 selects the resized pair, while exactly
                    // 50 does not.
                    resizedHeight = height > 50
                }

                override fun onLoaded(adView: ViewGroup) {
                    // Posting defers reading hasCpcReward and starting the animation until the ad
                    // view's message queue next runs, after this callback returns.
                    adView.post {
                        LogTracer.i {
                            "MainMenuCpcItem -> RewardCpcBannerView.CpcListener -> onLoaded() -> hasCpcReward: ${this@MainMenuCpcItem.binding.avtCpCbmlReardCpcBanner.hasCpcReward}, resizedHeight: $resizedHeight"
                        }
                        // The banner itself is animated, not adView. getDimension yields pixels,
                        // which toInt() truncates.
                        with(AnimationExtension) { this@MainMenuCpcItem.binding.avtCpCbmlReardCpcBanner.animationHeight(
                            targetHeight = context.resources.getDimension(
                                when {
                                    // Worked case: with resizedHeight true and hasCpcReward false,
                                    // the none-reward resized height is chosen.
                                    resizedHeight -> {
                                        if (this@MainMenuCpcItem.binding.avtCpCbmlReardCpcBanner.hasCpcReward) {
                                            R.dimen.avt_cm_dimen_reward_resized_banner_height
                                        } else {
                                            R.dimen.avt_cp_dimen_none_reward_resized_banner_height
                                        }
                                    }
                                    else -> {
                                        if (this@MainMenuCpcItem.binding.avtCpCbmlReardCpcBanner.hasCpcReward) {
                                            R.dimen.avt_cm_dimen_reward_banner_height
                                        } else {
                                            R.dimen.avt_cp_dimen_none_reward_banner_height
                                        }
                                    }
                                }
                            ).toInt()
                        ) }
                    }
                }

                // Load errors and refresh offsets are ignored, so a failed load leaves the banner
                // at whatever height it already has.
                override fun onLoadedError() = Unit
                override fun onRefreshOffset() = Unit

                override fun onRewarded() {
                    LogTracer.i { "MainMenuCpcItem -> RewardCpcBannerView.CpcListener -> onRewarded()" }
                }

                // Each resume signalled here requests a fresh ad, in addition to the request made
                // at construction.
                override fun onResume() {
                    LogTracer.i { "MainMenuCpcItem -> RewardCpcBannerView.CpcListener -> onResume()" }
                    this@MainMenuCpcItem.binding.avtCpCbmlReardCpcBanner.requestAD()
                }
            }
        }
        // This is the first ad request, issued as soon as the view is constructed and the listener
        // is in place.
        this@MainMenuCpcItem.binding.avtCpCbmlReardCpcBanner.requestAD()
    }

    // This forwards the pause to the banner, which cannot observe the host lifecycle without it.
    fun onPause() {
        this@MainMenuCpcItem.binding.avtCpCbmlReardCpcBanner.onPause()
    }

    fun onResume() {
        this@MainMenuCpcItem.binding.avtCpCbmlReardCpcBanner.onResume()
    }

}
