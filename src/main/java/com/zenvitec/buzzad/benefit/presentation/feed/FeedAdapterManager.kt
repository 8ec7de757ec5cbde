/*
 * FeedAdapterManager builds one RecyclerView ListAdapter for the whole feed and hands each
 * FeedListItem to the sub-adapter for its kind: articles, native ads, CPS ads, SDK ads, SDK
 * banners or filters. For the privacy banner, the HTML ad and the error view it builds a plain
 * holder itself. Holders are created by comparing the view type with FeedListItem.ViewType
 * ordinals. Binding instead dispatches on the item's class and pushes sessionId and launcher into
 * the chosen sub-adapter before each bind. The shared FeedAdViewModel supplies filter names and
 * SDK renderers and banner providers, and it receives filter changes, SDK load requests, banner
 * errors and HTML loading state.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.app.Activity
import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.ad.AdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.HtmlAdView
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.ad.SdkBannerAdsAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.article.ArticlesAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.error.FeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FeedFilter
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FilterAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.filter.OnFilterChangedListener
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener

internal class FeedAdapterManager(
    val context: Context,
    val lifecycleOwner: LifecycleOwner,
    val sessionId: String?,
    feedConfig: FeedConfig,
    val viewModel: FeedAdViewModel,
    nativeAdEventListener: NativeAdEventListener,
    val filterEventListener: FilterEventListener,
    val uiChangedListener: UiChangedListener,
    val errorViewHolder: FeedErrorViewHolder
) {
    val sdkAdsAdapter = SdkAdsAdapter()
    val sdkBannerAdsAdapter = SdkBannerAdsAdapter()
    /**
     * The launcher from feedConfig wins, and the BuzzAdBenefitBase instance's launcher is used
     * only when feedConfig has none; it is set on a sub-adapter at every bind, not once.
     */
    private val launcher = feedConfig.launcher ?: BuzzAdBenefitBase.getInstance().launcher
    /**
     * adsAdapter binds NativeAdHolder items and also creates holders for any view type that
     * onCreateViewHolder does not match.
     */
    val adsAdapter = feedConfig.buildAdsAdapter()
    val cpsAdsAdapter = feedConfig.buildCpsAdsAdapter()
    val articlesAdapter = feedConfig.buildArticlesAdapter()

    /**
     * The type is nullable, but construction and refresh always assign a new adapter; a null value
     * would make onCreateViewHolder throw for FILTER rows.
     */
    var filterAdapter: FilterAdapter? =
        createFilterAdapter(context, feedConfig)

    /**
     * Holders created before refresh came from the previous adapter, while later FILTER binds go
     * to the new one. Each adapter registers its own filter-name observer, which stays active for
     * lifecycleOwner's lifetime.
     */
    fun refresh(context: Context, feedConfig: FeedConfig) {
        filterAdapter = createFilterAdapter(context, feedConfig)
    }

    private fun createFilterAdapter(
        context: Context,
        feedConfig: FeedConfig
    ): FilterAdapter {
        return FilterAdapter(
            context,
            FeedThemeManager.get(feedConfig.unitId)
        ).apply {
            // The filter list starts empty until the view model's LiveData delivers names.
            setFilters(emptyList())
            setOnFilterChangedListener(object : OnFilterChangedListener {
                override fun onFilterChanged(filter: FeedFilter) {
                    // filterEventListener hears only a switch to a different filter type, while
                    // the view model is told on every selection, including a re-tap of the current
                    // filter.
                    if (filter.type != this@FeedAdapterManager.viewModel.getCurrentFilter()) {
                        this@FeedAdapterManager.filterEventListener.onClicked(filter)
                    }
                    this@FeedAdapterManager.viewModel.onFilterChanged(
                        filter.type
                    )
                }
            })
            // Each name is passed as both FeedFilter arguments, and a null list clears the filters
            // instead of leaving the old ones.
            viewModel.getFilterNames().observe(lifecycleOwner) { names -> setFilters(names?.map { FeedFilter(it, it) } ?: emptyList()) }
        }
    }

    private val listAdapter =
        object : ListAdapter<FeedListItem, RecyclerView.ViewHolder>(object :
            DiffUtil.ItemCallback<FeedListItem>() {
            // Items match only when equal, so DiffUtil asks areContentsTheSame only for equal
            // pairs; a changed but equal-looking item keeps its row.
            override fun areItemsTheSame(oldItem: FeedListItem, newItem: FeedListItem): Boolean {
                return oldItem == newItem
            }

            override fun areContentsTheSame(
                oldItem: FeedListItem,
                newItem: FeedListItem
            ): Boolean {
                // Only same-id ads, same-id articles and equal filter lists count as unchanged.
                // Every other pair, for example two PrivacyPolicy or HtmlAd items, returns false,
                // so DiffUtil reports a change and the row is rebound.
                if (oldItem is FeedListItem.AdHolder && newItem is FeedListItem.AdHolder &&
                    oldItem.ad.id == newItem.ad.id) {
                    return true
                }
                if (oldItem is FeedListItem.Article && newItem is FeedListItem.Article &&
                    oldItem.nativeArticle.id == newItem.nativeArticle.id) {
                    return true
                }
                if (oldItem is FeedListItem.Filter && newItem is FeedListItem.Filter &&
                    oldItem.filters == newItem.filters) {
                    return true
                }
                return false
            }
        }) {
            // onCreateViewHolder compares this value against ViewType ordinals, so an item's
            // viewType must equal its ordinal to reach the right branch.
            override fun getItemViewType(position: Int): Int {
                return getItem(position).viewType
            }

            override fun onDetachedFromRecyclerView(recyclerView: RecyclerView) {
                // The banner adapter gets its detach callback before the base class runs its own.
                sdkBannerAdsAdapter.onDetachedFromRecyclerView(recyclerView)
                super.onDetachedFromRecyclerView(recyclerView)
            }

            override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
                super.onViewRecycled(holder)
                // Banner holders go to their own adapter, and only other holders are checked for
                // an HtmlAdView root; a matching view is destroyed when its row is recycled.
                if (holder is SdkBannerAdsAdapter.ViewHolder) {
                    sdkBannerAdsAdapter.onViewRecycled(holder)
                } else if (holder.itemView is HtmlAdView) {
                    (holder.itemView as HtmlAdView).onDestroy()
                }
                when (holder) {
                    is AdsAdapter.NativeAdViewHolder -> {
                        // A NativeAdViewHolder is released through the adapter that created it:
                        // CPS_AD rows go to cpsAdsAdapter and every other type goes to adsAdapter,
                        // matching onCreateViewHolder.
                        when (holder.itemViewType) {
                            FeedListItem.ViewType.CPS_AD.ordinal -> cpsAdsAdapter.onViewRecycled(holder)
                            else -> adsAdapter.onViewRecycled(holder)
                        }
                    }
                }
            }

            override fun onCreateViewHolder(
                parent: ViewGroup,
                viewType: Int
            ): RecyclerView.ViewHolder {
                return when (viewType) {
                    FeedListItem.ViewType.ARTICLE.ordinal -> {
                        articlesAdapter.onCreateViewHolder(parent, viewType)
                    }
                    FeedListItem.ViewType.SDK_AD.ordinal -> {
                        sdkAdsAdapter.onCreateViewHolder(parent, viewType)
                    }
                    FeedListItem.ViewType.SDK_BANNER.ordinal -> {
                        sdkBannerAdsAdapter.onCreateViewHolder(parent, viewType)
                    }
                    FeedListItem.ViewType.FILTER.ordinal -> {
                        // The current filterAdapter creates the holder, and a null adapter throws
                        // NullPointerException here.
                        filterAdapter?.onCreateViewHolder(parent, viewType)
                            ?: throw NullPointerException()
                    }
                    FeedListItem.ViewType.PRIVACY_POLICY.ordinal -> {
                        // The banner takes the unit's theme, and the anonymous subclass is needed
                        // because RecyclerView.ViewHolder is abstract.
                        val banner = FeedPrivacyPolicyBanner(parent.context)
                        banner.setBuzzAdTheme(FeedThemeManager.get(feedConfig.unitId))
                        object :
                            RecyclerView.ViewHolder(banner) {}
                    }
                    FeedListItem.ViewType.HTML_AD.ordinal -> {
                        // The inflated layout must contain R.id.htmlView, because onBindViewHolder
                        // looks that view up.
                        object :
                            RecyclerView.ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.bzv_view_html_view, parent, false)) {}
                    }
                    FeedListItem.ViewType.CPS_AD.ordinal -> {
                        // A null holder from cpsAdsAdapter throws NullPointerException here.
                        cpsAdsAdapter.onCreateViewHolder(parent, viewType)!!
                    }
                    FeedListItem.ViewType.ERROR_VIEW.ordinal -> {
                        // The error view comes from errorViewHolder and needs the manager's
                        // context to be an Activity, or the cast throws ClassCastException.
                        val errorView = errorViewHolder.getErrorView((context as Activity))
                        // The error view spans the full list width and is sized to its content
                        // height.
                        errorView.layoutParams = ViewGroup.LayoutParams(
                            ViewGroup.LayoutParams.MATCH_PARENT,
                            ViewGroup.LayoutParams.WRAP_CONTENT
                        )
                        object :
                            RecyclerView.ViewHolder(errorView) {}
                    }
                    else -> {
                        // Any view type not listed above, including plain native ads, falls
                        // through to adsAdapter.
                        adsAdapter.onCreateViewHolder(parent, viewType)
                    }
                }
            }

            override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
                when (val item: FeedListItem = getItem(position)) {
                    is FeedListItem.Article -> {
                        // Sub-adapters are shared across rows, so session and launcher are set
                        // again before every bind.
                        articlesAdapter.setSessionId(sessionId)
                        articlesAdapter.setLauncher(launcher)
                        articlesAdapter.onBindViewHolder(
                            holder as ArticlesAdapter.ArticleViewHolder,
                            item.nativeArticle
                        )
                    }
                    is FeedListItem.SdkAd -> {
                        val nativeAd = item.nativeAd
                        // An SdkAd row is bound only after the view model has tried to load that
                        // ad. Otherwise the bind only asks the view model to load SDK ads, and the
                        // holder keeps whatever it showed before.
                        if (viewModel.isLoadAttemptedSdkAd(nativeAd)) {
                            sdkAdsAdapter.setSessionId(sessionId)
                            sdkAdsAdapter.setLauncher(launcher)
                            sdkAdsAdapter.onBindViewHolder(
                                holder,
                                viewModel.getSdkRenderer(nativeAd),
                                nativeAd
                            )
                        } else {
                            viewModel.loadSdkAds()
                        }
                    }
                    is FeedListItem.SdkBanner -> {
                        val nativeAd = item.nativeAd
                        val bannerProvider = viewModel.getBannerProvider(item)
                        // The error listener exists only when a banner provider does, and a
                        // failure is reported back to the view model with this item.
                        val listener = if (bannerProvider == null) null else object :
                            SdkBannerAdsAdapter.SdkBannerRequestListener {
                            override fun onError() {
                                viewModel.onBannerError(item)
                            }

                            override fun onSuccess() {
                                // Do Nothing
                            }
                        }
                        sdkBannerAdsAdapter.sessionId = sessionId
                        sdkBannerAdsAdapter.launcher = launcher
                        sdkBannerAdsAdapter.onBindViewHolder(
                            holder as SdkBannerAdsAdapter.ViewHolder,
                            nativeAd,
                            bannerProvider,
                            listener
                        )
                    }
                    is FeedListItem.Filter -> filterAdapter?.onBindViewHolder(holder, position)
                    is FeedListItem.PrivacyPolicy -> {
                        // DoNothing
                    }
                    is FeedListItem.HtmlAd -> {
                        // A row whose layout lacks R.id.htmlView throws NullPointerException with
                        // this message.
                        val html = holder.itemView.findViewById<HtmlAdView?>(R.id.htmlView)
                            ?: throw NullPointerException("null cannot be cast to non-null type com.zenvitec.buzzad.benefit.presentation.feed.ad.HtmlAdView")
                        html.apply {
                            setSessionId(sessionId)
                            setLauncher(launcher)
                        }
                        // The row stays hidden until the HTML loads. onHtmlLoading is then paired
                        // with exactly one onHtmlLoadFinished, whether the load succeeds or fails,
                        // and a failure leaves the row hidden.
                        holder.itemView.visibility = View.GONE
                        viewModel.onHtmlLoading()
                        html.setOnHtmlAdEventListener(object : HtmlAdView.HtmlAdEventListener {
                            override fun onHtmlLoaded() {
                                holder.itemView.visibility = View.VISIBLE
                                viewModel.onHtmlLoadFinished()
                            }

                            override fun onHtmlLoadFailed(throwable: Throwable) {
                                holder.itemView.visibility = View.GONE
                                viewModel.onHtmlLoadFinished()
                            }

                            override fun onImpressed() {
                                // do nothing
                            }

                            override fun onClicked() {
                                // do nothing
                            }
                        })
                        // The ad is shown only after the listener is set, so the loaded and failed
                        // callbacks can reach it.
                        html.show(item.ad)
                    }
                    is FeedListItem.CpsAd -> {
                        cpsAdsAdapter.setSessionId(sessionId)
                        cpsAdsAdapter.setLauncher(launcher)
                        cpsAdsAdapter.onBindViewHolder(
                            holder as AdsAdapter.NativeAdViewHolder,
                            item.nativeAd
                        )
                        // The listener is removed before it is added, so rebinding the same ad
                        // does not register it a second time.
                        item.nativeAd.removeNativeAdEventListener(nativeAdEventListener)
                        item.nativeAd.addNativeAdEventListener(nativeAdEventListener)
                    }
                    is FeedListItem.NativeAdHolder -> {
                        adsAdapter.setSessionId(sessionId)
                        adsAdapter.setLauncher(launcher)
                        adsAdapter.onBindViewHolder(
                            holder as AdsAdapter.NativeAdViewHolder,
                            item.nativeAd
                        )
                        // This uses the same remove-then-add step as CPS ads, so one listener
                        // serves every bound native ad.
                        item.nativeAd.removeNativeAdEventListener(nativeAdEventListener)
                        item.nativeAd.addNativeAdEventListener(nativeAdEventListener)
                    }
                    is FeedListItem.ErrorView -> {
                        // The update goes through errorViewHolder rather than the holder, because
                        // the holder's view was taken from errorViewHolder.getErrorView.
                        errorViewHolder.updateErrorView(item.adErrorType)
                    }
                    else -> {}
                }
            }
        }

    /**
     * Every call returns the same adapter instance, so the RecyclerView and the callers submitting
     * lists share one adapter.
     */
    fun getListAdapter(): ListAdapter<FeedListItem, RecyclerView.ViewHolder> {
        return listAdapter
    }

    /**
     * onClicked is called only when the chosen filter type differs from the view model's current
     * filter.
     */
    interface FilterEventListener {
        fun onClicked(filter: FeedFilter)
    }

    fun interface UiChangedListener {
        fun onUiChanged()
    }
}
