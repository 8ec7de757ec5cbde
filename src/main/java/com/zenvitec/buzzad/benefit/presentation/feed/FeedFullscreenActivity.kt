/*
 * Hosts the feed full-screen. It resolves a FeedConfig from the launching intent and uses it to
 * pick the dependency component that injects the fields. It then wires FeedViewModel LiveData to
 * the progress bar and toolbar. The toolbar holder comes from the config and, when it supports
 * menus, routes settings, roulette and inquiry taps. The feed list lives in a tagged FeedFragment
 * that reports back through FeedEventListener. Order matters: the config must be resolved before
 * injection, and injection must happen before anything reads the lazily created view model.
 */
package com.zenvitec.buzzad.benefit.presentation.feed

import android.os.Bundle
import android.view.View

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.core.content.ContextCompat

import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.core.auth.AuthManager
import com.zenvitec.buzzad.benefit.presentation.bi.FeedActivityEventTracker
import com.zenvitec.buzzad.benefit.presentation.bi.FeedEventTracker
import com.zenvitec.buzzad.benefit.presentation.feed.databinding.BzFeedFullscreenActivityBinding
import com.zenvitec.buzzad.benefit.presentation.feed.di.FeedComponentProvider
import com.zenvitec.buzzad.benefit.presentation.feed.game.FeedGameStartListener
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.settings.SettingsFragment
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.BuzzToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.DefaultFeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.FeedToolbarHolder
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.viewmodel.FeedViewModel
import com.zenvitec.buzzad.benefit.presentation.navigation.EntryPoint
import com.zenvitec.buzzad.benefit.util.InquiryManager
import com.zenvitec.dagger.base.Injection
import com.zenvitec.lib.BuzzLog

import javax.inject.Inject

class FeedFullscreenActivity : AppCompatActivity(), FeedFragment.FeedEventListener {
    /**
     * Created on first access with the injected factory, so it must not be read before
     * inject(this) runs in onCreate.
     */
    private val viewModel: FeedViewModel by lazy {
        ViewModelProvider(this, feedViewModelFactory).get(FeedViewModel::class.java)
    }

    private lateinit var binding: BzFeedFullscreenActivityBinding

    @Inject
    lateinit var buzzRoulette: SdkFeedGame

    @Inject
    lateinit var feedEventTracker: FeedEventTracker

    @Inject
    lateinit var feedConfig: FeedConfig

    @Inject
    lateinit var feedViewModelFactory: FeedViewModelFactory

    @Inject
    lateinit var toolbarMenuFactory: FeedToolbarMenuFactory

    @Inject
    lateinit var authManager: AuthManager

    /**
     * Kept in a field so the LiveData observers and onResume can reach it; it is null when the
     * config builds no toolbar holder.
     */
    private var toolbarHolder: FeedToolbarHolder? = null

    override fun onBackPressed() {
        val feedFragmentTag = "FeedFragment"
        val feedFragment = supportFragmentManager.findFragmentByTag(feedFragmentTag)

        // Normal back handling runs when a pushed fragment such as settings is on the back stack,
        // when processing is known to be false, or when no feed fragment exists. Otherwise, with
        // processing true or not yet set and the feed fragment present, the fragment is removed,
        // the toolbar is hidden and the view model is told, keeping the activity open.
        if (supportFragmentManager.backStackEntryCount > 0 || viewModel.isProcessing.value == false || feedFragment == null) {
            super.onBackPressed()
        } else {
            val transaction = supportFragmentManager.beginTransaction()
            transaction.remove(feedFragment)
            transaction.commit()

            // 상태를 복원한다.
            binding.toolbarLayout.visibility = View.GONE
            viewModel.onFeedFragmentDestroyed()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Zero resources turn off the window transition animation; this is repeated after
        // setContentView and again in onPause.
        overridePendingTransition(0, 0)

        binding = BzFeedFullscreenActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        overridePendingTransition(0, 0)

        // A unit_id query parameter on the launch URI wins and is looked up in the global unit
        // configuration; otherwise the serialized extra is used. For example, a URI ending in
        // ?unit_id=42 yields the unit config for 42 and the extra is never read.
        feedConfig =
            intent.data
                ?.getQueryParameter("unit_id")
                ?.let { unitId ->
                    BuzzAdBenefitBase.getInstance().config.getUnitConfig(unitId, FeedConfig::class.java)
                }
                ?: run {
                    val extraFeedConfig =
                        try {
                            // A wrong type or a failed deserialization is caught here. The return
                            // inside run leaves onCreate entirely, so nothing below runs after
                            // finish().
                            intent.getSerializableExtra(EXTRA_FEED_CONFIG) as FeedConfig?
                        } catch (throwable: Throwable) {
                            BuzzLog.e(TAG, "${throwable.message ?: ""}Fail to get FeedConfig :")
                            finish()
                            return
                        }
                    // With no unit_id and no extra, the activity also ends before injection.
                    extraFeedConfig
                        ?: run {
                            BuzzLog.e(
                                TAG,
                                "FeedConfig should be set for FeedFullscreenActivity.",
                            )
                            finish()
                            return
                        }
                }

        // The component is chosen by the resolved config, so injection cannot happen any earlier;
        // a missing provider throws instead of continuing uninjected.
        val componentProvider =
            Injection.providerMap["BuzzAdBenefit"] as FeedComponentProvider?
                ?: throw IllegalStateException("BuzzAdBenefit must be initialized first")
        componentProvider
            .getFeedComponent(feedConfig)
            .inject(this)

        // LiveData delivers to these observers only once the activity is started, and by then the
        // toolbarHolder field has been assigned below.
        viewModel.isFeedFragmentDestroyed.observe(this) { isDestroyed ->
            if (isDestroyed) {
                binding.toolbarLayout.visibility = View.GONE
            }
        }

        viewModel.isProcessing.observe(this) { isProcessing ->
            binding.progressBar.visibility =
                if (isProcessing) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
        }

        viewModel.totalReward.observe(this) { totalReward ->
            toolbarHolder?.onTotalRewardUpdated(totalReward)
        }

        viewModel.isRouletteEnabled.observe(this) { isEnabled ->
            if (isEnabled) toolbarHolder?.onFeedInit(this)
        }

        // The theme is set on the menu factory before any holder receives that factory.
        val feedTheme = FeedThemeManager.get(feedConfig.unitId)
        toolbarMenuFactory.buzzAdFeedTheme = feedTheme

        // When the config builds no holder, the toolbar layout keeps its layout-file state and
        // only the null field is stored.
        val toolbarHolder = feedConfig.buildFeedToolbarHolder()
        if (toolbarHolder != null) {
            // Only menu-capable holders get the factory, click routing and an initial badge
            // refresh.
            if (toolbarHolder is BuzzToolbarHolder) {
                with(toolbarHolder) {
                    setToolbarMenuFactory(this@FeedFullscreenActivity.toolbarMenuFactory)
                    setToolbarMenuClickListener(
                        object : BuzzToolbarHolder.MenuClickListener {
                            override fun onClick(menuType: MenuType) {
                                when (menuType) {
                                    MenuType.SETTINGS -> {
                                        val fragment = SettingsFragment.newInstance()
                                        val bundle =
                                            Bundle()
                                                .apply {
                                                    // The same config this activity resolved is passed
                                                    // to the settings fragment as a serializable
                                                    // argument.
                                                    putSerializable(
                                                        SettingsFragment.EXTRA_FEED_CONFIG,
                                                        feedConfig,
                                                    )
                                                }

                                        fragment.arguments = bundle

                                        val transaction = supportFragmentManager.beginTransaction()

                                        // Add Transition Animations.
                                        val durationAnimation =
                                            R.anim.zenvitec_slide_in_from_right_to_left

                                        val popDurationAnimation =
                                            R.anim.zenvitec_slide_out_from_left_to_right
                                        // Enter and pop-enter share the slide-in animation, and
                                        // exit and pop-exit share the slide-out.
                                        transaction.setCustomAnimations(
                                            durationAnimation,
                                            popDurationAnimation,
                                            durationAnimation,
                                            popDurationAnimation,
                                        )

                                        // Settings is added over the feed container and pushed on
                                        // the back stack. The next back press therefore pops it
                                        // through the super call in onBackPressed instead of
                                        // removing the feed fragment.
                                        transaction.add(
                                            R.id.feedContainer,
                                            fragment,
                                            null,
                                        )
                                        transaction.addToBackStack(null)
                                        transaction.commit()
                                    }

                                    MenuType.ROULETTE -> {
                                        // Only a successful start is tracked as a roulette show; a
                                        // failed start is ignored.
                                        buzzRoulette.start(
                                            this@FeedFullscreenActivity,
                                            object : FeedGameStartListener {
                                                override fun onSuccess() {
                                                    feedEventTracker.trackEvent(
                                                        FeedEventTracker.EventType.SHOW,
                                                        FeedEventTracker.EventName.ROULETTE,
                                                    )
                                                }

                                                override fun onFailure() { }
                                            },
                                        )
                                    }

                                    MenuType.INQUIRY -> {
                                        InquiryManager.showInquiryPage(
                                            this@FeedFullscreenActivity,
                                            feedConfig.unitId,
                                        )
                                    }

                                    else -> {}
                                }
                            }
                        },
                    )
                    // Badges are refreshed here once and again on every onResume.
                    updateNotificationBadges()
                }
                // Runs only for a menu-capable holder that is also the default implementation,
                // giving it the unit's theme and the injected roulette.
                when (toolbarHolder) {
                    is DefaultFeedToolbarHolder ->
                        toolbarHolder.apply {
                            theme = FeedThemeManager.get(feedConfig.unitId)
                            setRoulette(buzzRoulette)
                        }
                }
            }
            // The container height comes from the unit theme and is set before the holder's view
            // replaces any existing child.
            val layoutParams = binding.toolbarLayout.layoutParams
            layoutParams.height = FeedThemeManager.get(feedConfig.unitId).getToolbarHeight(this)
            binding.toolbarLayout.layoutParams = layoutParams

            with(binding.toolbarLayout) {
                visibility = View.VISIBLE
                removeAllViews()
                addView(
                    toolbarHolder.getView(
                        activity = this@FeedFullscreenActivity,
                        unitId = feedConfig.unitId,
                    ),
                )
            }
        }
        this.toolbarHolder = toolbarHolder

        with(binding.progressBar.indeterminateDrawable) {
            setTint(ContextCompat.getColor(this@FeedFullscreenActivity, R.color.bzv_gray_darker))
        }

        // Get the entry point from the bundle extra.
        val entryPoint = intent.getBundleExtra(EXTRA_BUNDLE)?.getParcelable<EntryPoint>(EXTRA_ENTRY_POINT)

        // Do not recreate the FeedFragment but use the previously created one.
        val feedFragmentTag = "FeedFragment"
        // After recreation the fragment manager restores the fragment with this tag. Reusing it
        // and calling init again hands it the current config, this listener and the entry point
        // instead of stacking a second instance.
        val feedFragment =
            supportFragmentManager.findFragmentByTag(feedFragmentTag)
                ?: FeedFragment()
        (feedFragment as FeedFragment).init(feedConfig, this, entryPoint)

        val transaction = supportFragmentManager.beginTransaction()
        transaction.replace(R.id.fragmentContainer, feedFragment, feedFragmentTag)
        transaction.commit()

        // Tracking only on first creation keeps a configuration change from logging a second feed
        // show or registering a second lifecycle tracker.
        if (savedInstanceState == null) {
            val unitId = feedConfig.unitId
            lifecycle.addObserver(
                FeedActivityEventTracker(
                    feedEventTracker,
                    hashMapOf<String, Any>(
                        FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to unitId,
                    ),
                ),
            )

            feedEventTracker.trackEvent(
                FeedEventTracker.EventType.FEED,
                FeedEventTracker.EventName.SHOW,
                hashMapOf<String, Any>(
                    FeedEventTracker.EventAttributeKey.UNIT_ID.toString() to unitId,
                ),
            )
        }
    }

    override fun onDestroy() {
        super.onDestroy()
    }

    override fun onResume() {
        super.onResume()

        (toolbarHolder as? BuzzToolbarHolder)?.updateNotificationBadges()
    }

    /**
     * Called by the feed fragment once it has initialized. It logs whether the profile banner is
     * visible, then asks the view model to load the roulette configuration.
     */
    override fun onFeedInit(profileBannerVisibility: Boolean) {
        feedEventTracker.trackEvent(
            FeedEventTracker.EventType.FEED,
            FeedEventTracker.EventName.PROFILE_BANNER,
            hashMapOf<String, Any>(
                FeedEventTracker.EventAttributeKey.VISIBILITY.toString() to profileBannerVisibility,
            ),
        )

        viewModel.fetchRouletteConfig()
    }

    public override fun onPause() {
        super.onPause()
        overridePendingTransition(0, 0)
    }

    companion object {
        private val TAG = FeedFullscreenActivity::class.java.name
        /**
         * Key for the serialized FeedConfig, read only when the launch URI has no unit_id.
         */
        const val EXTRA_FEED_CONFIG = "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_FEED_CONFIG"
        /**
         * Read from the bundle stored under EXTRA_BUNDLE, not from the intent extras directly; the
         * entry point is null when either is absent.
         */
        const val EXTRA_ENTRY_POINT = "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_ENTRY_POINT"
        const val EXTRA_BUNDLE = "com.zenvitec.buzzad.benefit.presentation.feed.FeedFullscreenActivity.EXTRA_BUNDLE"
    }
}
