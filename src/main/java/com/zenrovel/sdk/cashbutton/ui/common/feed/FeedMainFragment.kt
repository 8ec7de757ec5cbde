/*
 * Shows a tabbed reward screen that pages between an ad feed built with BuzzAdFeed and a news-pick
 * page, inside a pager whose swiping is turned off. Setup starts in onCompleteViewBinding, which
 * calls initFragment either at once or from the helper's init callback. initFragment builds the
 * page list, wires the pager, buttons and listeners, and starts the feed load. The feed load's
 * callbacks show the pager again and fill the reward header. onResume may start the cash pop after
 * a short delay, and cash-update broadcasts refresh the header balance.
 */
package com.zenrovel.sdk.cashbutton.ui.common.feed

import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import androidx.viewpager.widget.ViewPager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.isAlwaysFinishActivitiesEnabled
import com.zenrovel.sdk.cashbutton.core.extension.setFillPointIcon
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyFeedMainFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.newspick.NewsPickMainFragment
import com.zenvitec.buzzad.benefit.core.ad.AdError
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeed

internal class FeedMainFragment : MainBaseFragment<AvtcbLyFeedMainFragmentBinding>(), View.OnClickListener {

    companion object {
        const val NAME = "ZenviTec#FeedMainFragment"
        const val CODE = "00000"

        fun createInstance(): FeedMainFragment = FeedMainFragment()
    }

    /**
     * Runs at construction, before any lifecycle callback, so the helper is initialized with the
     * SDK's application context even when the fragment is recreated by the system.
     */
    init {
        LogTracer.i { "ZenviTec#FeedMainFragment -> init" }
        if (!ZenviTecHelper.isInitialized) {
            LogTracer.i { "ZenviTec#FeedMainFragment -> init -> ZenviTecHelper.init" }
            ZenviTecHelper.init(ZenrovelSDK.appContext)
        }
    }

    /**
     * Returns early, with no adapter set, when the fragment is unavailable or the account's age is
     * not verified, so the pager stays empty. Page order matters: the feed fragment, if added, is
     * index 0, and the news-pick page is appended after it.
     */
    private fun initFragment() {
        LogTracer.i { "ZenviTec#FeedMainFragment -> initFragment" }

        val fragments = ArrayList<Fragment>()
        if (!this.isAvailable()) {
            return
        }

        if (!PrefRepository.Account.ageVerified) {
            LogTracer.i { "ZenviTec#FeedMainFragment -> init !PrefRepository.Account.ageVerified" }
            return
        }
        // Only warns through a dialog when the activity's always-finish-activities setting is on;
        // setup continues either way.
        if (this.parentActivity.isAlwaysFinishActivitiesEnabled()) {
            MessageDialogHelper.confirm(this.parentActivity, R.string.zenrovel_string_message_is_always_activity_finished_on_warn_text_2).show()
        }

        //############## 버즈빌 START #################
        var newsPickPosition = 0
        LogTracer.i { "ZenviTec#FeedMainFragment -> feedFragment : ${ZenviTecHelper.isUse}" }
        if (ZenviTecHelper.isUse) {
            val buzzAdFeed = BuzzAdFeed.Builder()
                    .feedConfig(ZenviTecHelper.getFeedConfig().build())
                    .build()

            // The pager is hidden until the feed load reports success or error, and each of those
            // callbacks makes it visible again.
            this.binding.avtCpCfhlVpContent.toVisible(false)

            // A failure to get the feed fragment is only logged, so the feed page can be missing
            // from the list while the load below still runs.
            try {
                if (ZenviTecHelper.isInitialized) {
                    val fragment = buzzAdFeed.getFragment()
                    LogTracer.i { "ZenviTec#FeedMainFragment -> feedFragment : $fragment" }
                    fragments.add(fragment)
                }
            } catch (e: Exception) {
                LogTracer.i { "ZenviTec#FeedMainFragment -> feedFragment : $e" }
            }

            buzzAdFeed.load(object : BuzzAdFeed.FeedLoadListener {
                // On a load error the pager is shown and, when news picks are enabled, jumps
                // without animation to index 1, the news page's index when the feed page was added
                // first.
                override fun onError(e: AdError) {
                    LogTracer.i { "ZenviTec#FeedMainFragment -> onError -> ${e.message} " }
                    if (this@FeedMainFragment.isAvailable()) {
                        this@FeedMainFragment.binding.avtCpCfhlVpContent.toVisible(true)
                        if (AppConstants.Setting.NewsPicks.use) {
                            this@FeedMainFragment.binding.avtCpCfhlVpContent.setCurrentItem(1, false)
                        }
                    }
                }

                // Callbacks can arrive after the view is gone, so every view change is guarded by
                // isAvailable.
                override fun onSuccess() {
                    LogTracer.i { "ZenviTec#FeedMainFragment -> onSuccess -> ${this@FeedMainFragment.isAvailable()}" }
                    if (this@FeedMainFragment.isAvailable()) {
                        this@FeedMainFragment.binding.avtCpCfhlVpContent.toVisible(true)
                        // Available rewards are turned into a display string by the helper and
                        // written into the header by feedTotalReward.
                        this@FeedMainFragment.feedTotalReward(ZenviTecHelper.getRewardExchangeCashToString(buzzAdFeed.getAvailableRewards()))
                        // The tips bubble fades in only while the preference is set; tapping its
                        // close button clears it for good.
                        if (PrefRepository.Tips.showFeedTips) {
                            with(AnimationExtension) {
                                this@FeedMainFragment.binding.avtCpCfhlLyBubbleTips.fadeIn(400L)
                            }
                        }
                    }
                }
            })
        }

        //############## 버즈빌 END #################

        // 하루피크 Start
        if (AppConstants.Setting.NewsPicks.use) {
            // Taken from the list size before adding, so it is 1 when the feed page is present and
            // 0 when it is not. When news picks are disabled it keeps its initial value of 0.
            newsPickPosition = fragments.size
            fragments.add(NewsPickMainFragment())
            this.binding.avtCpCfhlVpContent.toVisible(true)
        }
        // 하루피크  END

        this.binding.avtCpCfhlButtonNews.visibility = when (AppConstants.Setting.NewsPicks.use) {
            true -> View.VISIBLE
            else -> View.GONE
        }
        this.binding.avtCpCfhlButtonFeed.visibility = when (ZenviTecHelper.isUse) {
            true -> View.VISIBLE
            else -> View.GONE
        }

        // Pages are given this fragment's child manager.
        val fragmentPagerAdapter = ScreenSlidePagerAdapter(this.childFragmentManager, fragments)
        this.binding.avtCpCfhlVpContent.adapter = fragmentPagerAdapter
        this.binding.avtCpCfhlVpContent.setSwipePagingEnabled(false)

        val pageChangeListener = object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
            }

            // Enables whichever tab button leads away from the current page, and shows the feed
            // header and tips only off the news page. For example, with the feed at 0 and news at
            // 1, selecting 1 enables the feed button, disables the news button and hides the
            // header and tips.
            override fun onPageSelected(position: Int) {
                fragmentPagerAdapter.refresh(position)
                this@FeedMainFragment.binding.avtCpCfhlButtonFeed.isEnabled = position == newsPickPosition
                this@FeedMainFragment.binding.avtCpCfhlButtonNews.isEnabled = position != newsPickPosition
                this@FeedMainFragment.binding.avtCpCfhlFeedHeader.toVisible(position != newsPickPosition)
                this@FeedMainFragment.binding.avtCpCfhlLyBubbleTips.toVisible(position != newsPickPosition)
            }
        }
        this.binding.avtCpCfhlVpContent.addOnPageChangeListener(pageChangeListener)

        //inquiry
        this.binding.avtCpCfhlFeedInquiry.toVisible(true)
        this.binding.avtCpCfhlButtonFeed.setOnClickListener(this)
        this.binding.avtCpCfhlButtonNews.setOnClickListener(this)
        this.binding.avtCpCfhlFeedInquiry.setOnClickListener(this)
        this.binding.avtCpCfhlIvBubbleNotifyClose.setOnClickListener(this)

        // onPageSelected is called directly because setting the pager to the page it is already on
        // fires no selection event, and the buttons, header and tips would otherwise keep their
        // layout defaults.
        if (this.parentActivity.landingType == BottomTabMenuType.NEWS) {
            this.binding.avtCpCfhlVpContent.setCurrentItem(newsPickPosition, false)
            pageChangeListener.onPageSelected(newsPickPosition)
        } else {
            this.binding.avtCpCfhlVpContent.setCurrentItem(0, false)
            pageChangeListener.onPageSelected(0)
        }
    }

    /**
     * Returns the prebuilt fragment instances by index instead of creating new ones in getItem.
     */
    inner class ScreenSlidePagerAdapter(fm: FragmentManager, val fragments: ArrayList<Fragment>) : FragmentStatePagerAdapter(fm) {
        var initialized = false

        /**
         * Only a news-pick page reacts to selection; a missing index or any other page type is
         * ignored.
         */
        fun refresh(position: Int) {
            if (this@FeedMainFragment.isAvailable()) {
                when (val item = this.fragments.getOrNull(position)) {
                    is NewsPickMainFragment -> {
                        item.refresh()
                    }
                }
            }

        }

        override fun getCount(): Int = this.fragments.size

        override fun getItem(position: Int): Fragment = this.fragments[position]

    }

    /**
     * Skipped while the parent activity is finishing. The amount is written only when its text
     * view is visible, and if that write throws, a dash is written instead. The aside label and
     * its icon are set in both cases.
     */
    fun feedTotalReward(reward: String) {
        if (!this.parentActivity.isFinishing) {
            try {
                if (this.binding.avtCpCfhlTvTotalReward.visibility == View.VISIBLE) {
                    this.binding.avtCpCfhlTvTotalReward.text = reward
                }
            } catch (e: Exception) {
                if (this.binding.avtCpCfhlTvTotalReward.visibility == View.VISIBLE) {
                    this.binding.avtCpCfhlTvTotalReward.text = "-"
                }
            }
            this.binding.avtCpCpfhlTvRewardAside.setFillPointIcon(R.color.avt_theme_0091EA, R.color.avt_theme_FFFFFF, isStart = true)
            this.binding.avtCpCpfhlTvRewardAside.text = this.getString(R.string.zenrovel_string_can_be_set_aside_cash)
        }
    }

    /**
     * Inquiry and tips-close taps are handled directly. Every other id maps to a pager index: 0
     * for the feed button, 1 for the news button, and 0 as the default. The page change then goes
     * through the listener above.
     */
    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                R.id.avt_cp_cfhl_feed_inquiry -> ZenviTecHelper.showInquiryPage(it.context)
                R.id.avt_cp_cfhl_iv_bubble_notify_close -> {
                    // Persisting false keeps onSuccess from fading the bubble back in on later
                    // loads.
                    PrefRepository.Tips.showFeedTips = false
                    this.binding.avtCpCfhlLyBubbleTips.toVisible(false)
                }
                else -> {
                    val position: Int = when (it.id) {
                        R.id.avt_cp_cfhl_button_feed -> 0
                        R.id.avt_cp_cfhl_button_news -> 1
                        else -> 0
                    }
                    this.binding.avtCpCfhlVpContent.setCurrentItem(position, true)
                }
            }
        }
    }

    override fun onCompleteViewBinding() {
        LogTracer.i { "ZenviTec#FeedMainFragment -> onCompleteViewBinding" }

        this.binding.avtCpFmfHeader.actionClose { this.parentActivity.actionClose() }
        // The aside label's current layout text is passed through getInAppPointName and written
        // back.
        this.binding.avtCpCfhlFeedAside.text = getInAppPointName(this.binding.avtCpCfhlFeedAside.text.toString())

        // initFragment needs both an initialized helper and its config. Otherwise the helper is
        // initialized with the activity's application, and initFragment runs from its callback.
        if (ZenviTecHelper.isInitialized && ZenviTecHelper.hasConfig) {
            this.initFragment()
        } else {
            ZenviTecHelper.init(this.parentActivity.application) {
                this.initFragment()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        LogTracer.i { "ZenviTec#FeedMainFragment -> onCreate" }
        super.onCreate(savedInstanceState)
        // Consent is granted on every creation, after super.onCreate and before the view is bound.
        ZenviTecHelper.grantConsent()
    }

    override fun onResume() {
        LogTracer.i { "ZenviTec#FeedMainFragment -> onResume" }
        if (ZenviTecHelper.isUse) {
            // Delayed by 500 ms on the main looper. The cash pop starts only when overlay
            // permission is held, the pop is enabled and the activity's landing flag is set, all
            // three checked in that order.
            Handler(Looper.getMainLooper()).postDelayed({
                if (ZenviTecHelper.hasOverlayPermissionForCashPop(this.parentActivity)) {
                    if (ZenviTecHelper.isPopEnable(this.parentActivity)) {
                        if (this.parentActivity.isLandingCheckPermission) {
                            ZenviTecHelper.startCashPop(this.parentActivity.application)

                            // Only in the weather app variant, cash is also turned on for the
                            // notification bar, and a balance update is broadcast.
                            if (ZenrovelSDK.isHaruWeatherApp) {
                                PrefRepository.NotificationBar.useCash = true
                                FlowerBroadcast.updatedReceivableBalance()
                            }
                        }
                    }
                }
                // Cleared whatever the permission checks decide, so the cash pop is started at
                // most once per landing.
                this.parentActivity.isLandingCheckPermission = false
            }, 500L)
        }
        super.onResume()
    }

    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        when (action) {
            // Only cash updates are handled, by refreshing the balance shown in the header; every
            // other action is ignored.
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                LogTracer.i { "ZenviTec#FeedMainFragment -> receiveFlowerObserver -> ACTION_NAME_CASH_UPDATE" }
                this.binding.avtCpFmfHeader.refreshBalance()
            }
            else -> {}
        }
    }
}
