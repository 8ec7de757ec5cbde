/*
 * Binds native ads from the ad SDK into feed list rows, inflating every row from one shared
 * layout. onBindViewHolder first sets the reward views from the ad's reward amount, participation
 * flag and call-to-action. It then hands the title, description, icon, media and CTA views to
 * NativeAdViewBinder. Last, it attaches an event listener that rewrites those same reward views on
 * click, reward or participation, so the row changes state without being bound again.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed.adapter

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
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

internal class FeedCpsCustomAdsAdapter: AdsAdapter<NativeAdViewHolder>() {
	@SuppressLint("RestrictedApi")
	override fun onBindViewHolder(holder: NativeAdViewHolder, nativeAd: NativeAd) {
		super.onBindViewHolder(holder, nativeAd)
		// The cast relies on onCreateViewHolder inflating a layout whose root is a NativeAdView;
		// any other root throws ClassCastException here.
		val nativeAdView = holder.itemView as NativeAdView

		val mediaView = nativeAdView.findViewById<MediaView>(R.id.avt_cp_cbnl_media)
		val titleView = nativeAdView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_title)
		val iconView = nativeAdView.findViewById<ImageView>(R.id.avt_cp_cbnl_iv_icon)
		val descriptionView = nativeAdView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_description)
		val ctaView = nativeAdView.findViewById<DefaultCtaView>(R.id.avt_cp_cbnl_cta)

		val reward = nativeAd.ad.reward
		val isParticipated = nativeAd.isParticipated
		val callToAction = nativeAd.ad.callToAction

		// A null or empty call-to-action falls back to the fixed label, so this title is never
		// blank; the next statement hides it once the ad is participated.
		nativeAdView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward_type_title)
			.text = if (callToAction.isNullOrEmpty()) "보기" else callToAction
		nativeAdView.findViewById<View>(R.id.avt_cp_cbnl_tv_reward_type_title)
			.visibility = if (isParticipated) View.GONE else View.VISIBLE

		// The whole reward block depends only on the amount: reward 0 hides it even for a fresh
		// ad, while reward 100 shows it, and then participation alone decides the line and the
		// amount text.
		val reward_layout = nativeAdView.findViewById<View>(R.id.avt_cp_cbnl_ly_reward)
		reward_layout.toVisible(reward > 0)
		val reward_line = nativeAdView.findViewById<View>(R.id.avt_cp_cbnl_line_reward)
		reward_line.visibility = if (isParticipated) View.GONE else View.VISIBLE
		// A participated ad shows the fixed pending text instead of the amount converted by
		// ZenviTecHelper, matching what onClicked and onParticipated set later.
		nativeAdView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward)
			.text = if (isParticipated) "참여 확인 중" else ZenviTecHelper.getRewardExchangeCashToString(reward)
		NativeAdViewBinder.Builder(nativeAdView, mediaView)
			.titleTextView(titleView)
			.descriptionTextView(descriptionView)
			.iconImageView(iconView)
			.ctaView(ctaView)
			.build()
			.bind(nativeAd)
		LogTracer.i { "FeedCpsCustomAdsAdapter -> onBindViewHolder" }
		// Each bind registers a new anonymous listener that holds the row view, so its callbacks
		// edit whichever row this ad was bound to.
		nativeAd.addNativeAdEventListener(object : NativeAdEventListener {
			// Per-listener gate: only the first onParticipated call changes the views, and nothing
			// here sets it back to true.
			var isParticipatedToastView = true
			override fun onImpressed(nativeAd: NativeAd) {}
			// A click switches the row at once to the same look a participated ad gets at bind
			// time: title and divider hidden, amount replaced by the fixed text.
			override fun onClicked(nativeAd: NativeAd) {
				LogTracer.i { "FeedCpsCustomAdsAdapter -> onCLicked" }
				nativeAdView.findViewById<View>(R.id.avt_cp_cbnl_tv_reward_type_title).visibility = View.GONE
				nativeAdView.findViewById<View>(R.id.avt_cp_cbnl_line_reward).visibility = View.GONE
				nativeAdView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward).text = "참여 확인 중"
			}

			override fun onRewardRequested(nativeAd: NativeAd) {
				LogTracer.i { "FeedCpsCustomAdsAdapter -> onRewardRequested" }
			}

			// After a reward the entire reward block is hidden, whatever the amount was.
			override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult) {
				LogTracer.i { "FeedCpsCustomAdsAdapter -> onRewarded" }
				val rewardLayout = nativeAdView.findViewById<View>(R.id.avt_cp_cbnl_ly_reward)
				rewardLayout.toVisible(false)
			}

			override fun onParticipated(nativeAd: NativeAd) {
				LogTracer.i { "FeedCpsCustomAdsAdapter -> onParticipated $isParticipatedToastView" }
				if (isParticipatedToastView) {
					isParticipatedToastView = false
					nativeAdView.findViewById<View>(R.id.avt_cp_cbnl_tv_reward_type_title).visibility = View.GONE
					nativeAdView.findViewById<View>(R.id.avt_cp_cbnl_line_reward).visibility = View.GONE
					nativeAdView.findViewById<TextView>(R.id.avt_cp_cbnl_tv_reward).text = "참여 확인 중"
				}
			}
		})
	}

	/**
	 * The same row layout and view ids are used by FeedCustomAdsAdapter, so both adapters depend
	 * on that layout keeping these ids.
	 */
	override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NativeAdViewHolder {
		val inflater = LayoutInflater.from(parent.context)
		val nativeAdView = inflater.inflate(R.layout.avtcb_ly_list_row_ad_native_layout, parent, false) as NativeAdView
		return NativeAdViewHolder(nativeAdView)
	}
}
