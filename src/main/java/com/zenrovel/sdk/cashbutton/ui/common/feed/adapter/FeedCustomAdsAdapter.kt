/*
 * Binds native ads into feed rows from the same layout as the CPS adapter, but hides reward views
 * by a single rule and shows a toast on participation. onCreateViewHolder inflates the row through
 * the layout inflater system service. onBindViewHolder checks the holder and ad for null and
 * passes the row's context and NativeAdView to viewBind. viewBind fills the reward views, turns
 * off media autoplay, binds the ad content through NativeAdViewBinder and registers an event
 * listener. All of these steps run inside one try block, so an exception is printed and the row
 * stays partly bound.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.adapter

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter.NativeAdViewHolder
import com.zenvitec.buzzad.benefit.presentation.media.DefaultCtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult

internal class FeedCustomAdsAdapter : AdsAdapter<NativeAdViewHolder>() {
    companion object {
        private const val NAME = "FeedCustomAdsAdapter"
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
        // Gets the inflater from the parent's context; the cast below requires the layout root to
        // be a NativeAdView.
        val inflater =
            parent.context.getSystemService(Context.LAYOUT_INFLATER_SERVICE) as LayoutInflater
        val nativeAdView =
            inflater.inflate(
                R.layout.avtcb_ly_list_row_ad_native_layout,
                parent,
                false
            ) as NativeAdView
        return NativeAdViewHolder(nativeAdView)
    }

    @SuppressLint("RestrictedApi")
    private fun viewBind(context: Context, view: NativeAdView, ad: NativeAd) {
        try {
            val cta = ad.ad.callToAction
            val reward = ad.ad.reward
            val isParticipated = ad.isParticipated

            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward_type_title)
                .text = if (cta.isNullOrEmpty()) "보기" else cta

            // One flag drives all three reward views: reward 0 hides them, reward 50 on an
            // unparticipated ad shows them, and reward 50 once participated hides them.
            val hideReward = (reward <= 0 || isParticipated)

            // The converted amount is written even when the views are about to be hidden.
            view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward)
                .text = ZenviTecHelper.getRewardExchangeCashToString(reward)
            view.findViewById<View>(R.id.avt_cp_cbnl_tv_reward)
                .toVisible(hideReward.not())
            view.findViewById<View>(R.id.avt_cp_cbnl_ly_reward)
                .toVisible(hideReward.not())
            view.findViewById<View>(R.id.avt_cp_cbnl_line_reward)
                .toVisible(hideReward.not())

            val mediaView = view.findViewById<MediaView>(R.id.avt_cp_cbnl_media)
            val titleView = view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title)
            val iconView = view.findViewById<ImageView>(R.id.avt_cp_cbnl_iv_icon)
            val descriptionView = view.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description)
            val ctaView = view.findViewById<DefaultCtaView>(R.id.avt_cp_cbnl_cta)

            // Autoplay is switched off on the media view before it is handed to the binder.
            mediaView.setAutoPlayEnabled(false)

            NativeAdViewBinder.Builder(view, mediaView)
                .titleTextView(titleView)
                .descriptionTextView(descriptionView)
                .iconImageView(iconView)
                .ctaView(ctaView)
                .build()
                .bind(ad)

            // Click and reward-request callbacks are left empty, so unlike the CPS adapter the row
            // keeps its look until participation or reward.
            ad.addNativeAdEventListener(object : NativeAdEventListener {
                // Gate against repeated toasts: it is cleared when a toast is shown and set back
                // to true only inside the trailing lambda passed to showToast, so onParticipated
                // calls before that lambda runs show nothing.
                var isParticipatedToastView = true
                override fun onImpressed(nativeAd: NativeAd) {
                }

                override fun onClicked(nativeAd: NativeAd) {
                }

                override fun onRewardRequested(nativeAd: NativeAd) {
                }

                // After a reward only the reward layout is hidden; the amount text and line keep
                // their last visibility.
                override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult) {
                    val rewardLayout = view.findViewById<View>(R.id.avt_cp_cbnl_ly_reward)
                    rewardLayout.toVisible(false)
                }

                override fun onParticipated(nativeAd: NativeAd) {
                    LogTracer.i { "FeedCustomAdsAdapter -> viewbind -> onParticipated -> isParticipatedToastView: ${isParticipatedToastView} " }
                    if (isParticipatedToastView) {
                        isParticipatedToastView = false
                        context.showToast(
                            R.string.zenrovel_string_reward_feed_request_complete_message,
                            Toast.LENGTH_SHORT
                        ) {
                            isParticipatedToastView = true
                        }
                    }
                }
            })
        } catch (exception: Exception) {
            // Any failure while binding is printed rather than thrown, so steps already applied
            // stay on the row and the list keeps working.
            exception.printStackTrace()
        }
    }

    /**
     * Both parameters are nullable; super receives them unchanged, while the custom binding runs
     * only when both are present.
     */
    override fun onBindViewHolder(holder: NativeAdViewHolder?, ad: NativeAd?) {
        super.onBindViewHolder(holder, ad)
        if (ad != null && holder != null) {
            viewBind(holder.itemView.context, holder.itemView as NativeAdView, ad)
        }
    }
}
