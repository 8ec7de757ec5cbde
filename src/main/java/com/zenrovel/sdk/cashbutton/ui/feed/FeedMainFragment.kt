/*
 * Hosts a two-page pager whose page 0 is an ad feed and page 1 is a news-pick fragment, plus
 * header buttons that switch pages and an inquiry button. onCreate builds the feed config, and
 * onViewCreated relies on that having run because it hands the config to a preload request. The
 * preload result picks the starting page: 0 on success, 1 on error. Feed scroll callbacks and tab
 * clicks both go through setFeedScrollDown, which keeps the isFeedScrollDown flag and the inquiry
 * button's visibility in step.
 */
package com.zenrovel.sdk.cashbutton.ui.feed

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.LinearLayout
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.core.widget.ticker.TickerView
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.newspick.NewsPickMainFragment
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.FeedConfig
import com.zenvitec.buzzad.benefit.presentation.feed.FeedFragment
import com.zenvitec.buzzad.benefit.presentation.feed.FeedHandler

/**
 * Acts as its own click listener, and onClick tells the three buttons apart by view id.
 */
internal class FeedMainFragment : MainBaseFragment(), View.OnClickListener {

    companion object {
        const val CODE = "00000"
        const val NAME = "FeedMainFragment"

        fun createInstance(): FeedMainFragment {
            return FeedMainFragment()
        }
    }

    private var isFeedScrollDown = false

    /**
     * Assigned in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var feedConfig: FeedConfig

    /**
     * Any exception from updateMark is logged here, so it does not reach the caller.
     */
    override fun receiveOnMark() {
        try {
            updateMark()
        } catch (e: Exception) {
            LogTracer.e { "$NAME -> receiveOnMark -> Exception { ${e.message}" }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Starts from the helper's config for the parent activity, swaps in the custom header
        // adapter and turns articles on.
        feedConfig = ZenviTecBenefitHelper.getFeedConfig(parentActivity)
            .feedHeaderViewAdapterClass(CustomFeedHeaderViewAdapter::class.java)
            .articlesEnabled(true)
            .build()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.avtcb_ly_feed_main_fragment, container, false)
    }

    override fun onResume() {
        super.onResume()
    }

    override fun onPause() {
        super.onPause()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_fmf_header).actionClose {
            parentActivity.actionClose()
        }

        // Captured by the scroll listener to hold the last offset. Example: offset 100 then 80
        // gives 20 > 10, so the inquiry button shows. Offset 80 then 95 gives -15, so it hides.
        // Because this updates on every call, a series of moves each within ±10 never changes the
        // state.
        var prevPositionY = 0
        val feedFragment = FeedFragment().apply {
            setFeedHeaderAnimationSettings(object : FeedFragment.FeedScrollListener {
                override fun onScroll(verticalOffset: Int, newsTop: Int) {
                    LogTracer.i { "$NAME -> onScrolled ${prevPositionY - verticalOffset}  // $newsTop" }
                    if (prevPositionY - verticalOffset > 10) {
                        setFeedScrollDown(false)
                    } else if (prevPositionY - verticalOffset < -10) {
                        setFeedScrollDown(true)
                    }
                    prevPositionY = verticalOffset
                }
            }, 0)
        }
        // The child fragment manager nests both pages inside this fragment.
        val pagerAdapter = ScreenSlidePagerAdapter(childFragmentManager, feedFragment)
        requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).apply {
            adapter = pagerAdapter
        }
        requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {
            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // The tab button for the page now on screen is disabled, so only the other tab is
            // clickable. The feed header shows only on page 0.
            override fun onPageSelected(position: Int) {
                pagerAdapter.refresh(position)
                requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_feed).apply {
                    isEnabled = position == 1
                }
                requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_news).apply {
                    isEnabled = position == 0
                }
                requireView().findViewById<LinearLayout>(R.id.avt_cp_cfhl_feed_header).apply {
                    toVisible(position == 0)
                }
            }
        })
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_feed_inquiry).toVisible(true)
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_feed).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_button_news).setOnClickListener(this)
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_feed_inquiry).setOnClickListener(this)
        // The callbacks check isAvailable before requireView, since requireView throws once this
        // fragment has no view.
        FeedHandler(feedConfig).preload(object : FeedHandler.FeedPreloadListener {
            override fun onError(error: AdError?) {
                LogTracer.e { "$NAME -> FeedHandler -> onError -> { ${error?.message} }" }
                if (isAvailable) {
                    requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(1, false)
                }
            }

            override fun onPreloaded() {
                if (isAvailable) {
                    requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(0, false)
                }
            }
        })
        // Warns the user when the always-finish-activities setting is on.
        if (isAvailable && isAlwaysFinishActivitiesEnabled(parentActivity)) {
            MessageDialogHelper.confirm(parentActivity, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text_2).show()
        }
    }

    /**
     * Uses requireView, so it must only be called while the view exists.
     */
    override fun receiveBalanceUpdate() {
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_fmf_header)?.also {
            it.refreshBalance()
        }
    }

    private fun updateMark() {
    }

    fun setFeedScrollDown(isFeedScrollDown: Boolean) {
        this.isFeedScrollDown = isFeedScrollDown
        // the inquiry button is hidden while the feed is scrolled down
        requireView().findViewById<Button>(R.id.avt_cp_cfhl_feed_inquiry).toVisible(!isFeedScrollDown)
    }

    /**
     * Ignores the reward while the ticker is not visible, so hidden tickers keep their old text.
     */
    fun feedTotalReward(reward: String) {
        with(requireView().findViewById<TickerView>(R.id.avt_cp_cfhl_tv_total_reward)) {
            if (visibility == View.VISIBLE) requireView().findViewById<TickerView>(R.id.avt_cp_cfhl_tv_total_reward).apply {
                text = reward
            }
        }
    }

    /**
     * The inquiry button opens the inquiry page. Any other id picks a page index: feed gives 0,
     * news gives 1, and an unmatched id stays at 0.
     */
    override fun onClick(v: View?) {
        if (v == null) return
        if (v.id == R.id.avt_cp_cfhl_feed_inquiry) {
            ZenviTecBenefitHelper.showInquiryPage(v.context)
        } else {
            var index = 0
            if (v.id == R.id.avt_cp_cfhl_button_feed) {
                index = 0
            } else if (v.id == R.id.avt_cp_cfhl_button_news) {
                index = 1
            }
            // Choosing news counts as scrolled down, which hides the inquiry button. Choosing feed
            // shows it.
            setFeedScrollDown(index == 1)
            requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).setCurrentItem(index, true)
        }
    }

    /**
     * Declared inner so it can reach the outer fragment's requireView and isAvailable. getItem
     * hands back the same two fragment instances on every call.
     */
    inner class ScreenSlidePagerAdapter(fm: FragmentManager, _feedFragment: FeedFragment) : FragmentStatePagerAdapter(fm) {
        val feedFragment: FeedFragment = _feedFragment
        val newsPickFragment = NewsPickMainFragment()

        override fun getCount(): Int {
            return 2
        }

        var initialized = false
        /**
         * Asking for page 0 posts a task that sets initialized on a later main-thread pass, not
         * during this call.
         */
        override fun getItem(position: Int): Fragment {
            return if (position == 0) {
                requireView().findViewById<ViewPager>(R.id.avt_cp_cfhl_vp_content).post {
                    initialized = true
                }
                feedFragment
            } else {
                newsPickFragment
            }
        }

        /**
         * Only the news page refreshes, and only while the fragment is available.
         */
        fun refresh(position: Int) {
            if (position == 1 && isAvailable) {
                newsPickFragment.refresh()
            }
        }
    }
}
