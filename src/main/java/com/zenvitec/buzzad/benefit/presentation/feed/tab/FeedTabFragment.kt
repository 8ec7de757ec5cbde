/*
 * Fragment for one tab. newInstance creates it with its index, and init then hands it the config,
 * the view-model factory, the scroll listener and the session before its view is made.
 * onViewCreated builds the view model and the adapter manager, wires the list, pull-to-refresh and
 * the privacy banner, and observes the view model's items, loading state and error. Consent ties
 * these together: a tap on the banner registers for the session-ready broadcast, and its receiver
 * reloads the tab and asks the parent FeedFragment for the visit reward.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.tab

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.feed.FeedAdapterManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.FeedViewModelFactory
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.domain.model.FeedListItem
import com.zenvitec.buzzad.benefit.presentation.feed.error.DefaultFeedErrorViewHolder
import com.zenvitec.buzzad.benefit.presentation.feed.filter.FeedFilter
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.FeedPrivacyPolicyBanner
import com.zenvitec.buzzad.benefit.presentation.feed.privacy.PrivacyPolicyItemDecoration
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedAdViewModel
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAd
import com.zenvitec.buzzad.benefit.presentation.nativead.NativeAdEventListener
import com.zenvitec.buzzad.benefit.presentation.reward.RewardResult
import com.zenvitec.buzzad.benefit.util.SessionEventBroadcastManager

/**
 * One tab of the feed screen: its list of ads and articles (with the filter bar, the error view
 * and the privacy-policy notice), pulled down to load again and loading more near its end. Until
 * the user consents to the privacy policy, the banner above the list asks for it.
 */
class FeedTabFragment : Fragment() {
    /**
     * These fields are filled only through init, which must run before the view is created.
     * onViewCreated does nothing while feedConfig or viewModelFactory is still null.
     */
    private var feedConfig: FeedConfig? = null
    private var viewModelFactory: FeedViewModelFactory? = null
    private var sessionId: String? = null
    private var scrollListener: FeedFragment.FeedScrollListener? = null
    private var nativeAdEventListener: NativeAdEventListener? = null

    /**
     * Readable from outside, with private setters. They are null before onViewCreated, and the
     * three views are null again after onDestroyView. The view model is kept.
     */
    var viewModel: FeedAdViewModel? = null
        private set
    var recyclerView: RecyclerView? = null
        private set
    var swipeRefreshLayout: SwipeRefreshLayout? = null
        private set
    var privacyPolicyBanner: FeedPrivacyPolicyBanner? = null
        private set

    /**
     * The consent asks for a session: once it is ready (at once when there is one) the tab loads
     * anew and the feed asks for its visit reward.
     */
    private val sessionReadyReceiver = object : BroadcastReceiver() {
        override fun onReceive(context: Context?, intent: Intent?) {
            // The receiver unregisters itself first, so each registration brings exactly one
            // reload and one reward request.
            SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(this)
            refresh()
            (parentFragment as? FeedFragment)?.viewModel?.requestBaseRewardIfAvailable()
        }
    }

    /**
     * Read from the arguments that newInstance sets. requireArguments throws for a fragment
     * created without them.
     */
    private val tabIndex: Int
        get() = requireArguments().getInt(KEY_TAB_INDEX)

    /**
     * Must be called before the view is created. sessionId may be null and is passed on to the
     * view model and the adapter manager.
     */
    fun init(
        feedConfig: FeedConfig,
        scrollListener: FeedFragment.FeedScrollListener,
        viewModelFactory: FeedViewModelFactory,
        sessionId: String?,
    ) {
        this.feedConfig = feedConfig
        this.scrollListener = scrollListener
        this.viewModelFactory = viewModelFactory
        this.sessionId = sessionId
    }

    /**
     * The forwarding listener reads this field at every event, so a listener set after the view
     * exists still gets the later events.
     */
    fun setOnNativeAdEventListener(listener: NativeAdEventListener) {
        nativeAdEventListener = listener
    }

    /**
     * The scroll callback reads this field on every scroll, so a replacement takes effect at once.
     */
    fun setFeedScrollListener(listener: FeedFragment.FeedScrollListener) {
        scrollListener = listener
    }

    /** Loads the tab's list anew. */
    fun refresh() {
        // The banner is updated first so that it matches the current consent when the reload
        // starts. When the view is gone, let skips the banner.
        privacyPolicyBanner?.let { updatePrivacyPolicyBanner(it) }
        // true asks for a refresh, unlike the false the scroll listener passes when it wants more
        // rows.
        viewModel?.load(true)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        inflater.inflate(R.layout.bz_fragment_feed_tab, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val config = feedConfig ?: return
        val factory = viewModelFactory ?: return
        // Scoped to this fragment, so each tab gets its own FeedAdViewModel and keeps it while the
        // fragment's view is destroyed and made again.
        val viewModel = ViewModelProvider(this, factory).get(FeedAdViewModel::class.java)
        this.viewModel = viewModel
        viewModel.setSessionId(sessionId)

        // The manager owns the list adapter. Ad events go through the forwarding listener, so the
        // listener can be set or swapped later. Filter taps are only reported for tracking here,
        // and the lambda passed after them does nothing.
        val manager = FeedAdapterManager(
            requireActivity(),
            viewLifecycleOwner,
            sessionId,
            config,
            viewModel,
            ForwardingNativeAdEventListener(),
            object : FeedAdapterManager.FilterEventListener {
                override fun onClicked(filter: FeedFilter) {
                    viewModel.trackFilterClickEvent(filter)
                }
            },
            {},
            DefaultFeedErrorViewHolder(),
        )

        val recyclerView = view.findViewById<RecyclerView>(R.id.feedRecyclerView)
        val layoutManager = LinearLayoutManager(requireContext())
        recyclerView.layoutManager = layoutManager
        recyclerView.adapter = manager.getListAdapter()
        recyclerView.addItemDecoration(PrivacyPolicyItemDecoration())
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                scrollListener?.onScroll(dx, dy)
                // Runs on every scroll event in either direction. shouldAutoLoad decides from the
                // last visible position whether a tracked load of more rows follows, so it is also
                // what stops repeated loads while one is running.
                if (viewModel.shouldAutoLoad(layoutManager.findLastVisibleItemPosition())) {
                    viewModel.trackAutoLoadingEvent()
                    viewModel.load(false)
                }
            }
        })
        this.recyclerView = recyclerView

        val swipeRefreshLayout = view.findViewById<SwipeRefreshLayout>(R.id.feedSwipeRefreshLayout)
        // Pulling down runs the same refresh as the session receiver, so the banner is checked
        // again on every pull.
        swipeRefreshLayout.setOnRefreshListener { refresh() }
        this.swipeRefreshLayout = swipeRefreshLayout

        val banner = view.findViewById<FeedPrivacyPolicyBanner>(R.id.feedPrivacyPolicyBanner)
        banner.setBuzzAdTheme(FeedThemeManager.get(config.unitId))
        // Consent alone does not reload the tab. It registers for the session-ready broadcast with
        // the current user profile, and the receiver does the reload.
        banner.onConsentGranted = {
            SessionEventBroadcastManager.registerSessionReadyBroadcastReceiver(
                requireContext(), sessionReadyReceiver, BuzzAdBenefitBase.getInstance().core.userProfile,
            )
        }
        // Set once at creation, so a tab that opens after consent shows no banner.
        updatePrivacyPolicyBanner(banner)
        this.privacyPolicyBanner = banner

        // Observed with viewLifecycleOwner, so these observers stop with the view and are not
        // added twice when the view is made again.
        viewModel.getFeedListItems().observe(viewLifecycleOwner) { manager.getListAdapter().submitList(it) }
        // A null loading value counts as not loading.
        viewModel.getLoading().observe(viewLifecycleOwner) { swipeRefreshLayout.isRefreshing = it == true }
        // A failed load with nothing to show puts the error view in the list (once: building the
        // list may set the error again).
        viewModel.getError().observe(viewLifecycleOwner) { error ->
            val errorShown = viewModel.getFeedListItems().value.orEmpty().any { it is FeedListItem.ErrorView }
            // Each condition skips the rebuild in one case: a null error, an error view already
            // listed, a load still running, or items still available to show.
            if (error != null && !errorShown && viewModel.getLoading().value != true && !viewModel.itemsAvailable()) {
                viewModel.buildFeedListItems()
            }
        }
        // Set after the observers are attached, so whatever the view model publishes in response
        // reaches the list, the spinner and the error check.
        viewModel.setTabIndex(tabIndex)
    }

    override fun onResume() {
        super.onResume()
        viewModel?.onResume()
        // A tab that still asks for the consent given meanwhile (on another tab) loads anew.
        if (privacyPolicyBanner?.visibility == View.VISIBLE &&
            BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager().canAllocateAd()
        ) {
            // Uses canAllocateAd, the same test updatePrivacyPolicyBanner uses to hide the banner,
            // so this reload also hides it.
            refresh()
        }
    }

    override fun onDestroyView() {
        // a consent still waiting for its session: the view it would load is gone
        SessionEventBroadcastManager.unregisterSessionReadyBroadcastReceiver(sessionReadyReceiver)
        // The views are dropped so that the fragment holds none after its view is gone.
        recyclerView = null
        swipeRefreshLayout = null
        privacyPolicyBanner = null
        super.onDestroyView()
    }

    /**
     * Two consent checks with different roles: banner.refresh hides the agree button once consent
     * is granted, while canAllocateAd decides whether the whole banner shows. Example: with
     * consent granted but canAllocateAd still false, the notice stays visible without its button.
     */
    private fun updatePrivacyPolicyBanner(banner: FeedPrivacyPolicyBanner) {
        val manager = BuzzAdBenefitBase.getInstance().benefitBaseComponent.privacyPolicyManager()
        banner.refresh()
        banner.visibility = if (manager.canAllocateAd()) View.GONE else View.VISIBLE
    }

    /** The ads' events go to the feed screen's listener set at the time. */
    private inner class ForwardingNativeAdEventListener : NativeAdEventListener {
        /**
         * Events that arrive while no listener is set are dropped.
         */
        override fun onImpressed(nativeAd: NativeAd) {
            nativeAdEventListener?.onImpressed(nativeAd)
        }

        override fun onClicked(nativeAd: NativeAd) {
            nativeAdEventListener?.onClicked(nativeAd)
        }

        override fun onRewardRequested(nativeAd: NativeAd) {
            nativeAdEventListener?.onRewardRequested(nativeAd)
        }

        override fun onRewarded(nativeAd: NativeAd, rewardResult: RewardResult) {
            nativeAdEventListener?.onRewarded(nativeAd, rewardResult)
        }

        override fun onParticipated(nativeAd: NativeAd) {
            nativeAdEventListener?.onParticipated(nativeAd)
        }
    }

    companion object {
        /**
         * The key carries the full package path, so it cannot clash with other arguments.
         */
        private const val KEY_TAB_INDEX = "com.zenvitec.buzzad.benefit.presentation.feed.tab.KEY_TAB_INDEX"

        /**
         * Only the tab index goes into the arguments; everything else arrives through init.
         */
        @JvmStatic
        fun newInstance(tabIndex: Int): FeedTabFragment =
            FeedTabFragment().apply { arguments = Bundle().apply { putInt(KEY_TAB_INDEX, tabIndex) } }
    }
}
