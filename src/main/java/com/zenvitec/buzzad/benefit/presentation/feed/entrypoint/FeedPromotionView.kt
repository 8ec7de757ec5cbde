/*
 * Binds a FeedPromotion to views supplied by the caller and connects them to an injected
 * FeedPromotionViewModel. The constructor does all of the work. It resolves the feed config and
 * the feed component registered under "BuzzAdBenefit", injects and initializes the model, and
 * sends clicks on the given views to the model. It also starts a visibility tracker that reports
 * impressions and renders the promotion. Finally it subscribes to the model's openFeed and
 * baseRewardAmount streams: openFeed emissions open the model's navigator on the main thread, and
 * each amount rewrites the CTA, and the title if a reward title is set, with plural text. clear()
 * disposes the subscriptions, listeners, drawable and tracker.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.entrypoint

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.common.VisibilityTracker
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.media.CtaView
import com.zenvitec.buzzad.benefit.presentation.media.MediaView
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdView
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers
import javax.inject.Inject

class FeedPromotionView(
    feedPromotion: FeedPromotion,
    private val nativeAdView: NativeAdView,
    private val mediaView: MediaView,
    private val ctaView: CtaView?,
    private val titleTextView: TextView?,
    private val descriptionTextView: TextView?,
    private val iconImageView: ImageView?,
    private val sponsoredLayout: ViewGroup?,
    private val customClickableViews: List<View>,
) {
    companion object {
        private const val TAG = "FeedPromotionView"
    }

    /**
     * The views that currently carry this instance's click listener, kept so that
     * clearClickableViews can detach them; a null entry stands for an optional view that was not
     * supplied.
     */
    private val clickableViews: MutableList<View?> = mutableListOf()

    /**
     * Filled by the feed component's inject call in init; reading it before that call throws,
     * because it is lateinit.
     */
    @Inject
    internal lateinit var viewModel: FeedPromotionViewModel
    private val compositeDisposable = CompositeDisposable()
    private var visibilityTracker: VisibilityTracker? = null

    init {
        val config = (BuzzAdBenefitBase.getInstance().config.feedConfig as FeedConfig?
            ?: throw IllegalStateException(
                "Default feed config is not set. Please set feed config using" +
                    " BuzzAdBenefitConfig.Builder"
            ))
        val feedComponentProvider =
            Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        // Injection must run before viewModel.init, because the lateinit model is unset until this
        // call.
        feedComponentProvider.getFeedComponent(config.unitId).inject(this)
        viewModel.init(feedPromotion)

        // nativeAdView is included, so a tap anywhere on the ad root counts as a click; the custom
        // views are added last.
        val clickableViewsList = mutableListOf<View?>().apply {
            add(ctaView)
            add(mediaView)
            add(sponsoredLayout)
            add(titleTextView)
            add(iconImageView)
            add(descriptionTextView)
            add(nativeAdView)
            addAll(customClickableViews)
        }
        clearClickableViews()
        clickableViews.addAll(clickableViewsList)
        // The safe call skips null views, but their null entries stay in the list.
        clickableViews.forEach { view ->
            view?.setOnClickListener {
                viewModel.onClick()
            }
        }

        // onImpressed runs each time the tracker reports the view visible at its 0.5f threshold,
        // not only the first time.
        visibilityTracker = VisibilityTracker(view = nativeAdView, minimumVisiblePercentage = 0.5f).also {
            it.addOnVisibilityChangeListener { isVisible ->
                if (isVisible) {
                    viewModel.onImpressed()
                }
            }
        }

        // Renders from the model's stored promotion rather than from the constructor argument; the
        // CTA shows the plain ctaId text until a reward amount arrives.
        viewModel.feedPromotion?.also { feedPromotion ->
            this.mediaView.setDrawable(androidx.core.content.ContextCompat.getDrawable(nativeAdView.context, feedPromotion.creativeId))
            this.iconImageView?.setImageResource(feedPromotion.publisherIconId)
            nativeAdView.context?.let { context ->
                this.titleTextView?.text = context.resources.getString(feedPromotion.titleId)
            }
            this.descriptionTextView?.text = feedPromotion.description
            renderCtaState(feedPromotion.ctaId)
        }

        // Subscribes on the io scheduler and opens the navigator on the main thread; an error is
        // only logged, and the stream then ends, so later opens are no longer received.
        var disposable = viewModel.openFeed
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                // Nothing opens if the model has no navigator.
                viewModel.navigator?.open(nativeAdView.context)
            }) { throwable ->
                BuzzLog.d(TAG, throwable)
            }
        // Kept so that clear() can dispose it.
        compositeDisposable.add(disposable)

        // Subscribed here and now: the amount's subject keeps no value, so an amount fetched before
        // a subscription made later on another thread would be lost.
        disposable = viewModel.baseRewardAmount
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({
                renderBaseReward(it)
            }
            ) { throwable ->
                BuzzLog.d(TAG, throwable)
            }
        compositeDisposable.add(disposable)
    }

    /**
     * The amount both picks the plural form and fills the placeholder. For example, 1 selects the
     * "one" form and shows 1. The title changes only when titleWithBaseRewardId is set; the CTA
     * takes ctaWithBaseRewardId.
     */
    private fun renderBaseReward(baseRewardAmount: Int) {
        viewModel.feedPromotion?.also { feedPromotion ->
            feedPromotion.titleWithBaseRewardId?.also { titleId ->
                val title = nativeAdView.context.resources.getQuantityString(
                    titleId,
                    baseRewardAmount,
                    baseRewardAmount
                )
                titleTextView?.text = title
            }

            // The CTA names the base reward the feed gives, in its plural form.
            ctaView?.renderViewRewardNotAvailableState(
                nativeAdView.context.resources.getQuantityString(feedPromotion.ctaWithBaseRewardId, baseRewardAmount, baseRewardAmount)
            )
        }
    }

    /**
     * Also called by clear(). It removes the listener from every tracked view and empties the
     * list, so those views stop calling the model.
     */
    fun clearClickableViews() {
        clickableViews.forEach { view: View? ->
            view?.setOnClickListener(null)
        }
        clickableViews.clear()
    }

    /**
     * Returns early when the view has no context; otherwise shows the plain text for ctaId,
     * replacing any reward text.
     */
    fun renderCtaState(ctaId: Int) {
        val context = nativeAdView.context ?: return
        val ctaText = context.resources.getString(ctaId)
        ctaView?.renderViewRewardNotAvailableState(ctaText)
    }

    /**
     * Subscriptions are cleared first, so no late emission renders into views that are being
     * reset; then the model, the listeners, the drawable and the tracker are released.
     */
    fun clear() {
        compositeDisposable.clear()
        viewModel.clear()
        clearClickableViews()
        mediaView.setDrawable(null)
        visibilityTracker?.also {
            it.destroy()
        }
        // Set to null so that a second clear() skips destroy.
        visibilityTracker = null
    }
}
