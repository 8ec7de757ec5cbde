/*
 * Shows a feed banner ad from an SdkBannerProvider inside a RecyclerView item and reports
 * impressions, clicks and the load outcome. Holders come from onCreateViewHolder and are bound
 * through the four-argument onBindViewHolder. That overload copies the adapter's sessionId and
 * launcher into the holder before bindBannerView inflates the banner layout and hands its views to
 * the provider. The item stays collapsed until onAdLoaded restores its size, fades it in and
 * starts impression tracking. A failure, a missing provider or recycling runs clear, so the
 * provider, interactor and tracker last only from one bind to the next.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.ad

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import com.zenvitec.adnadloader.AdnBannerViewBinder
import com.zenvitec.adnadloader.SdkBannerProvider
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.Launcher
import com.zenvitec.buzzad.benefit.presentation.common.CampaignInteractor
import com.zenvitec.buzzad.benefit.presentation.common.ImpressionTracker
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd

import io.reactivex.disposables.CompositeDisposable

class SdkBannerAdsAdapter : RecyclerView.Adapter<SdkBannerAdsAdapter.ViewHolder>() {

    /**
     * Copied into a holder on each four-argument bind, so a change here reaches only holders bound
     * afterwards.
     */
    var sessionId: String? = null
    var launcher: Launcher? = null

    private val disposables = CompositeDisposable()

    class ViewHolder private constructor(view: View) : RecyclerView.ViewHolder(view) {
        private var bannerProvider: SdkBannerProvider? = null
        // Applied to all four sides once the ad has loaded; hideItemView sets the margins back to
        // 0.
        private val margin = view.context.resources.getDimensionPixelSize(R.dimen.bzv_space_16)
        private var impressionTracker: ImpressionTracker? = null
        // Read only when bindBannerView builds the CampaignInteractor, so it must be set before
        // that call, as the adapter's bind overload does.
        var sessionId: String? = null
        var launcher: Launcher? = null
        private var interactor: CampaignInteractor? = null

        fun bindBannerView(nativeAd: NativeAd, bannerProvider: SdkBannerProvider, listener: SdkBannerRequestListener?) {
            val itemView = itemView as FrameLayout
            // Emptying the frame first keeps a rebound holder from stacking a second banner layout
            // on top of the previous one.
            itemView.removeAllViews()

            // Given a root and no attach flag, inflate attaches the layout to itemView and returns
            // itemView, so the finder calls below search the new layout.
            val view = LayoutInflater.from(itemView.context).inflate(R.layout.bz_view_feed_adn_banner, itemView)

            // When no launcher was set on the holder, the one held by BuzzAdBenefitBase is used.
            interactor = CampaignInteractor(
                itemView.context,
                sessionId,
                BuzzAdBenefitBase.getInstance().core.campaignEventDispatcher,
                launcher ?: BuzzAdBenefitBase.getInstance().launcher
            )

            // The item is collapsed before binding so nothing shows until onAdLoaded, and it stays
            // collapsed if the load fails.
            hideItemView()

            this.bannerProvider = bannerProvider
            bannerProvider.bind(
                view.context,
                AdnBannerViewBinder.Builder(itemView, itemView.findViewById<ViewGroup>(R.id.mediaViewContainer))
                    .setTitleTextView(itemView.findViewById(R.id.textTitle))
                    .setBodyTextView(itemView.findViewById(R.id.textDescription))
                    .setIconView(itemView.findViewById(R.id.imageIcon))
                    .setCtaView(itemView.findViewById(R.id.ctaTextView))
                    .setBannerAdEventListener(object : SdkBannerProvider.BannerAdEventListener {
                        override fun onAdLoaded() {
                            // The tracker is created only after a successful load, with 0.5f as
                            // its second argument, and fires the ad's impression trackers through
                            // the interactor.
                            this@ViewHolder.itemView.run { initImpressionTracker(this, nativeAd) }

                            // Reverses hideItemView: the height goes back to WRAP_CONTENT and the
                            // margin returns on every side.
                            this@ViewHolder.itemView.run {
                                val layoutParams = layoutParams as ViewGroup.MarginLayoutParams
                                layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                                layoutParams.setMargins(margin, margin, margin, margin)
                                setLayoutParams(layoutParams)
                            }

                            this@ViewHolder.itemView.visibility = View.VISIBLE

                            val fadeIn: Animation =
                                AnimationUtils.loadAnimation(
                                    this@ViewHolder.itemView.context,
                                    R.anim.zenvitec_fade_in_short
                                )
                            (this@ViewHolder.itemView as FrameLayout).startAnimation(fadeIn)

                            // The provider is resumed only once the item is visible; clear pauses
                            // it again.
                            this@ViewHolder.bannerProvider?.onResume()

                            listener?.onSuccess()
                        }

                        override fun onAdClicked() {
                            interactor?.callClickBeacons(nativeAd.ad.clickBeacons)
                        }

                        override fun onAdFailed(throwable: Throwable) {
                            this@ViewHolder.itemView.run { hideItemView() }
                            // clear pauses and drops the provider, so this holder needs a fresh
                            // bind to show an ad again.
                            clear()
                            listener?.onError()
                        }
                    })
                    .build())
        }

        private fun initImpressionTracker(view: View, nativeAd: NativeAd) {
            impressionTracker = ImpressionTracker(view, 0.5f) {
                interactor?.callImpressionBeacons(nativeAd.ad.impressionTrackers)
            }
        }

        // Every field it touches is null-checked and then nulled, so a second call, such as
        // recycling a holder that already failed, only empties the media container again.
        fun clear() {
            bannerProvider?.onPause()
            bannerProvider = null

            (itemView.findViewById<View>(R.id.mediaViewContainer) as? ViewGroup)?.removeAllViews()

            interactor = null

            impressionTracker?.destroy()
            impressionTracker = null
        }

        // Used before a load and on failure; zero height together with GONE keeps the slot from
        // taking space in the list.
        fun hideItemView() {
            val layoutParams = itemView.layoutParams as ViewGroup.MarginLayoutParams
            layoutParams.height = 0
            layoutParams.setMargins(0, 0, 0, 0)
            itemView.layoutParams = layoutParams
            itemView.visibility = View.GONE
        }

        companion object {
            fun from(parent: ViewGroup): ViewHolder {
                val layoutInflater = LayoutInflater.from(parent.context)
                // Inflating against parent without attaching gives the root layout params
                // generated by parent, which hideItemView and onAdLoaded cast to
                // MarginLayoutParams.
                val view = layoutInflater.inflate(
                    R.layout.bz_view_feed_banner,
                    parent,
                    false
                )

                return ViewHolder(
                    view
                )
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder.from(parent)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
    }

    /**
     * sessionId and launcher are copied first because bindBannerView reads them when it builds the
     * interactor. A null provider collapses and clears the holder and reports onError without
     * binding anything.
     */
    fun onBindViewHolder(
        holder: ViewHolder,
        nativeAd: NativeAd,
        bannerProvider: SdkBannerProvider?,
        listener: SdkBannerRequestListener?
    ) {
        holder.sessionId = sessionId
        holder.launcher = launcher
        if (bannerProvider == null) {
            holder.hideItemView()
            holder.clear()

            listener?.onError()

            return
        }

        holder.bindBannerView(nativeAd, bannerProvider, listener)
    }

    /**
     * Releasing the provider, interactor and tracker here ties their lifetime to a single binding.
     */
    override fun onViewRecycled(holder: ViewHolder) {
        holder.clear()
        super.onViewRecycled(holder)
    }

    /**
     * Returning 0, together with the empty framework onBindViewHolder, means binding happens only
     * through the four-argument overload.
     */
    override fun getItemCount(): Int {
        return 0
    }

    override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
        disposables.dispose()
        super.onDetachedFromRecyclerView(recyclerView)
    }

    /**
     * Reports each bind's outcome: onSuccess comes from onAdLoaded, and onError comes from
     * onAdFailed or from a bind given no provider.
     */
    interface SdkBannerRequestListener {
        fun onSuccess()
        fun onError()
    }

    companion object
}
