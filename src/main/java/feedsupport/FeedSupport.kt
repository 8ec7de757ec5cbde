package feedsupport

import android.content.Context
import android.view.View
import android.view.animation.Animation
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Observer
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.buzzad.benefit.externalprofile.domain.model.ExternalProfile
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.header.ProfileFeedHeaderViewAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabFragment
import com.zenvitec.buzzad.benefit.presentation.feed.tab.FeedTabPagerAdapter
import com.zenvitec.buzzad.benefit.presentation.feed.reward.DefaultBaseRewardNotificationAdapter
import com.zenvitec.buzzbanner.BuzzBannerConfig
import io.reactivex.functions.Consumer

/**
 * The feed screen's own callbacks: the login check passing, the profile header asking for a
 * refresh, the external profile arriving for the game.
 */
class FeedActionCallback(private val fragment: FeedFragment) :
    Runnable, ProfileFeedHeaderViewAdapter.FeedRefresher, Consumer<Any> {
    /** The login check passed: the feed is already on screen and stays as it is. */
    override fun run() {}

    override fun refresh() {
        fragment.refreshTabs()
    }

    /** The external profile came: the game takes it, with the user's ad id. */
    override fun accept(result: Any) {
        fragment.feedGame.setProfile(result as ExternalProfile, BuzzAdBenefit.getUserProfile()?.adId.orEmpty())
    }
}

/**
 * What the feed screen does with its view model's values; [case] picks the value: 0 the total
 * reward, 1 the bottom banner's placement, 2 the base reward received, 3 the Pop opted in, 4 the
 * tab names, 5 whether the tab bar shows.
 */
class FeedObserver(private val fragment: FeedFragment, private val case: Int) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        when (case) {
            0 -> {
                val reward = value as? Int ?: return
                val header = fragment.headerView ?: return
                fragment.headerViewAdapter?.onBindView(header, reward)
            }
            1 -> {
                val placementId = value as? String
                if (placementId.isNullOrEmpty()) {
                    fragment.bannerView.visibility = View.GONE
                } else {
                    fragment.bannerView.setBuzzBannerConfig(BuzzBannerConfig.Builder().placementId(placementId).build())
                    fragment.bannerView.visibility = View.VISIBLE
                    fragment.activity?.let { fragment.bannerView.onResume(it) }
                }
            }
            2 -> {
                if (value != true) return
                val context = fragment.context ?: return
                val adapter = DefaultBaseRewardNotificationAdapter()
                val toast = adapter.onCreateView(context, fragment.notificationLayout)
                adapter.onBindView(toast, fragment.viewModel.baseReward)
                fragment.notificationLayout.addView(toast)
                fragment.showRewardToast(toast)
            }
            3 -> if (value == true) fragment.optInAndShowPopButton.hide()
            4 -> {
                @Suppress("UNCHECKED_CAST")
                val names = (value as? Collection<String>)?.toList() ?: return
                fragment.viewPager.adapter = FeedTabPagerAdapter(fragment.childFragmentManager, names)
                fragment.tabLayout.setupWithViewPager(fragment.viewPager)
            }
            5 -> fragment.tabLayout.visibility = if (value == true) View.VISIBLE else View.GONE
        }
    }
}

/**
 * Sets up each tab of the feed as the pager adds it (its config, view models, scroll and ad
 * listeners) and drops it when it goes.
 */
class ChildFragmentLifecycleCallbacks(private val fragment: FeedFragment) : FragmentManager.FragmentLifecycleCallbacks() {
    override fun onFragmentAttached(fm: FragmentManager, f: Fragment, context: Context) {
        if (f !is FeedTabFragment) return
        fragment.tabFragments.add(f)
        val config = fragment.config ?: return
        val factory = fragment.viewModelFactory ?: return
        f.init(config, fragment.feedScrollForwarder, factory, fragment.sessionId)
        f.setOnNativeAdEventListener(fragment)
    }

    override fun onFragmentDetached(fm: FragmentManager, f: Fragment) {
        fragment.tabFragments.remove(f)
    }
}

/** What the feed screen was about to do when its view went away (nothing is kept yet). */
class PendingState

/** Ends the feed screen's toasts: [case] 1 removes the reward toast once it has faded out. */
class RewardToastAnimationListener(
    private val fragment: FeedFragment,
    private val toastView: View,
    private val case: Int,
) : Animation.AnimationListener {
    override fun onAnimationStart(animation: Animation) {}

    override fun onAnimationEnd(animation: Animation) {
        if (case == 1) {
            toastView.visibility = View.GONE
            fragment.notificationLayout.removeView(toastView)
        }
    }

    override fun onAnimationRepeat(animation: Animation) {}
}
