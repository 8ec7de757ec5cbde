/*
 * Base screen for an interstitial. It reads a unit id from its intent, takes that unit's config
 * and loaded ads from InterstitialAdDataManager, and shows the ads in a list whose layout manager
 * the subclass chooses. The screen finishes on the close button, on the feed link after the feed
 * opens, or on any InterstitialBusEvent posted to RxBus. If it is destroyed while finishing, the
 * shared listener hears onAdClosed.
 */
package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdViewBinder
import com.zenvitec.lib.rxbus.RxBus
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable

/**
 * The interstitial's screen (a dialog or a bottom sheet): the ads BuzzAdInterstitial loaded for
 * the unit, a link to the feed and a close button. It closes on BuzzAdInterstitial.closeInterstitialAd.
 */
abstract class InterstitialAdActivity : AppCompatActivity() {
    /**
     * The intent extra key that holds the unit id. Each subclass supplies its own key, so the
     * caller must use the constant of the subclass it starts.
     */
    protected abstract val unitIdExtra: String

    /**
     * Called once in onCreate, so each subclass picks how the ad list is arranged.
     */
    protected abstract fun createLayoutManager(): RecyclerView.LayoutManager

    /**
     * Holds the RxBus subscription so that onDestroy can drop it.
     */
    private val disposables = CompositeDisposable()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val dataManager = InterstitialAdDataManager.getInstance()
        val unitId = intent.getStringExtra(unitIdExtra)
        val config = unitId?.let { dataManager.getConfig(it) }
        val ads = unitId?.let { dataManager.getNativeAds(it) }.orEmpty()
        // A missing extra, an unknown unit or an empty ad list ends the screen before any layout
        // is set.
        if (config == null || ads.isEmpty()) {
            finish()
            return
        }
        setContentView(R.layout.bz_activity_interstitial_ad)
        // The theme holds color resource ids, which are resolved here against this activity.
        findViewById<View>(R.id.interstitialAdRoot).setBackgroundColor(ContextCompat.getColor(this, config.theme.backgroundColor))
        findViewById<RecyclerView>(R.id.interstitialAdList).apply {
            layoutManager = createLayoutManager()
            adapter = InterstitialAdAdapter(ads, ContextCompat.getColor(context, config.theme.textColor))
        }
        val feedConfig = BuzzAdBenefitBase.getInstance().config.getUnitConfig(FeedConfig::class.java)
        val navigator = config.buzzAdNavigator
        findViewById<InterstitialToFeedLayout>(R.id.interstitialToFeed).apply {
            setBuzzAdTheme(config.theme)
            // The feed link shows only when both a FeedConfig and a navigator exist. A GONE view
            // gets no clicks, so the click handler below runs only when feedConfig is non-null.
            visibility = if (feedConfig != null && navigator != null) View.VISIBLE else View.GONE
            setOnClickListener {
                // Opens the feed, then closes this screen.
                navigator?.openFeed(this@InterstitialAdActivity, feedConfig!!)
                finish()
            }
        }
        findViewById<View>(R.id.interstitialCloseButton).setOnClickListener { finish() }
        // Any InterstitialBusEvent closes the screen, whatever its type. The event is moved to the
        // main thread before finish runs.
        disposables.add(
            RxBus.register(InterstitialBusEvent::class.java)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe { finish() },
        )
    }

    override fun onDestroy() {
        disposables.clear()
        // isFinishing is true after every finish call, including the early one in onCreate, so the
        // listener hears onAdClosed even when no ad was shown. A destroy without finishing, such
        // as a configuration change, reports no close.
        if (isFinishing) InterstitialAdDataManager.getInstance().interstitialAdEventListener?.onAdClosed()
        super.onDestroy()
    }

    private class InterstitialAdAdapter(
        private val ads: List<NativeAd>,
        private val textColor: Int,
    ) : RecyclerView.Adapter<InterstitialAdAdapter.Holder>() {
        class Holder(view: View) : RecyclerView.ViewHolder(view) {
            /**
             * Built once per row view. It wires the row's ad view, media view, title, description
             * and CTA together, so one bind call fills all of them from a NativeAd.
             */
            val binder: NativeAdViewBinder = NativeAdViewBinder.Builder(
                view.findViewById<NativeAdView>(R.id.interstitialNativeAdView),
                view.findViewById<MediaView>(R.id.interstitialMediaView),
            )
                .titleTextView(view.findViewById(R.id.interstitialTitleText))
                .descriptionTextView(view.findViewById(R.id.interstitialDescriptionText))
                .ctaView(view.findViewById<CtaView>(R.id.interstitialCtaView))
                .build()
        }

        /**
         * All rows share one text color, so the color is set when a row is created, not on every
         * bind.
         */
        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(LayoutInflater.from(parent.context).inflate(R.layout.bz_view_interstitial_ad_item, parent, false)).apply {
                itemView.findViewById<TextView>(R.id.interstitialTitleText).setTextColor(textColor)
                itemView.findViewById<TextView>(R.id.interstitialDescriptionText).setTextColor(textColor)
            }

        override fun onBindViewHolder(holder: Holder, position: Int) {
            holder.binder.bind(ads[position])
        }

        override fun onViewRecycled(holder: Holder) {
            // Unbinds before the view is reused, so a recycled row is not left bound to the ad it
            // last showed.
            holder.binder.unbind()
        }

        override fun getItemCount() = ads.size
    }
}
