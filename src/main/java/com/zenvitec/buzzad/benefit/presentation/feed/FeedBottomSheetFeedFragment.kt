/*
 * Holds the feed inside the bottom-sheet dialog. It builds the optional toolbar from the
 * FeedConfig and nests one FeedFragment, reusing a restored one if present. It shares the
 * activity-scoped FeedViewModel with FeedBottomSheetDialogFragment and forwards toolbar menu
 * clicks to it through ToolbarMenuClickListener. As the FeedFragment's listener, it records
 * profile-banner visibility and then requests the roulette config.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.fragment.app.commit
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider

import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFragmentFeedBottomSheetFeedBinding
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.dagger.base.Injection

import javax.inject.Inject

class FeedBottomSheetFeedFragment : Fragment(), FeedFragment.FeedEventListener {
    /**
     * Internal so ToolbarMenuClickListener can reach it. It is the same instance the dialog
     * observes, and it needs feedViewModelFactory from onAttach before first use.
     */
    internal val viewModel: FeedViewModel by lazy {
        ViewModelProvider(requireActivity(), feedViewModelFactory).get(FeedViewModel::class.java)
    }
    /**
     * Non-null only between onCreateView and onDestroyView; every binding!! relies on that.
     */
    private var binding: BzFragmentFeedBottomSheetFeedBinding? = null
    /**
     * Kept for onResume, which refreshes badges only when the holder is a BuzzToolbarHolder.
     */
    private var toolbarHolder: FeedToolbarHolder? = null
    private lateinit var feedConfig: FeedConfig

    @Inject
    lateinit var toolbarMenuFactory: FeedToolbarMenuFactory

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var feedEventTracker: FeedEventTracker

    @Inject
    lateinit var buzzRoulette: SdkFeedGame

    override fun onAttach(context: Context) {
        super.onAttach(context)

        // There is no presence check here. The arguments must carry a FeedConfig, as
        // FeedBottomSheetDialogFragment provides when it creates this fragment.
        feedConfig = arguments?.getSerializable(FEED_CONFIG) as FeedConfig

        (Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?)?.let {
            it.getFeedComponent(feedConfig).inject(this)
        } ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        binding = BzFragmentFeedBottomSheetFeedBinding.inflate(inflater, container, false)
        return binding!!.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding here means no view reference outlives the view itself.
        binding = null
    }

    /**
     * FeedFragment calls this once the feed is set up. The flag becomes the VISIBILITY attribute
     * of a PROFILE_BANNER event, and only afterwards is the roulette config fetched.
     */
    override fun onFeedInit(profileBannerVisibility: Boolean) {
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED,
            FeedEventTracker.EventName.PROFILE_BANNER,
            hashMapOf(
                FeedEventTracker.EventAttributeKey.VISIBILITY.toString() to profileBannerVisibility,
            ),
        )

        viewModel.fetchRouletteConfig()
    }

    override fun onResume() {
        super.onResume()

        (toolbarHolder as? BuzzToolbarHolder)?.updateNotificationBadges()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.totalReward.observe(viewLifecycleOwner, Observer {
        })

        viewModel.isRouletteEnabled.observe(viewLifecycleOwner, Observer {
        })

        // buildFeedToolbarHolder may return null, in which case the toolbar layout is left as
        // inflated.
        toolbarHolder = feedConfig.buildFeedToolbarHolder()?.also {
            if (it is BuzzToolbarHolder) {
                val feedTheme = FeedThemeManager.get(feedConfig.unitId)
                toolbarMenuFactory.buzzAdFeedTheme = feedTheme
                it.setToolbarMenuFactory(toolbarMenuFactory)
                it.setToolbarMenuClickListener(ToolbarMenuClickListener(this))

                // Because this check is nested, a DefaultFeedToolbarHolder gets the roulette only
                // if it is also a BuzzToolbarHolder.
                if (it is DefaultFeedToolbarHolder) {
                    it.setRoulette(buzzRoulette)
                }
            }
            binding!!.toolbarLayout.apply {
                val params = layoutParams
                // The height is only changed while the fragment has a context
                this@FeedBottomSheetFeedFragment.context?.let { context ->
                    params.height = FeedThemeManager.get(feedConfig.unitId).getToolbarHeight(context)
                }
                // Reassigning layoutParams makes the view request a new layout with the new
                // height.
                layoutParams = params
                visibility = View.VISIBLE
                // Anything already in the layout is removed, so the holder's view is its only
                // child.
                removeAllViews()
                addView(it.getView(requireActivity(), feedConfig.unitId))
            }
        }

        // Reuse a restored FeedFragment if there is one
        val fragment = childFragmentManager.findFragmentByTag("FeedFragment")
            ?: FeedFragment()
        (fragment as FeedFragment).init(
            feedConfig,
            this,
            arguments?.getParcelable<EntryPoint>(ENTRY_POINT),
        )
        // The init call above runs on new and restored instances alike, so a restored FeedFragment
        // gets this fragment as its listener again; only a new one needs the transaction.
        if (childFragmentManager.findFragmentByTag("FeedFragment") == null) {
            childFragmentManager.commit {
                replace(binding!!.feedFragmentContainer.id, fragment, "FeedFragment")
            }
        }

        // A null state means first creation, so recreation neither registers another tracker nor
        // records SHOW again.
        if (savedInstanceState == null) {
            // Observes the fragment's lifecycle, not the view's, with the unit id as its
            // attribute.
            lifecycle.addObserver(
                FeedActivityEventTracker(
                    feedEventTracker,
                    hashMapOf<String, Any>(
                        FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to feedConfig.unitId,
                    ),
                ),
            )
            feedEventTracker.trackEvent(
                FeedEventTracker.EventType.FEED,
                FeedEventTracker.EventName.SHOW,
                hashMapOf(
                    FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to feedConfig.unitId,
                ),
            )
        }
    }

    companion object {
        /**
         * These are argument keys set by FeedBottomSheetDialogFragment; TAG is how that dialog
         * finds this fragment, including when handling back.
         */
        internal const val ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.ENTRY_POINT"
        internal const val FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment.FEED_CONFIG"
        internal const val TAG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedBottomSheetFeedFragment"
    }
}
