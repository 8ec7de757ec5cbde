/*
 * Builds the feed toolbar view and connects its right-side menu buttons to a click listener and to
 * notification badges. getView creates a FeedToolbar styled from the global theme and the unit's
 * feed theme. It then asks the menu factory for a roulette button, which starts hidden, and a
 * settings button, and records each menu it gets. onFeedInit later launches the roulette game off
 * the main thread and shows its button, then refreshes every badge, only if the launch succeeds.
 * The factory must be set before getView and the roulette before onFeedInit, because a null one
 * makes that step do nothing.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.toolbar

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.BuzzAdBenefitBase
import com.zenvitec.buzzad.benefit.presentation.BuzzAdTheme
import com.zenvitec.buzzad.benefit.presentation.feed.BuzzAdFeedTheme
import com.zenvitec.buzzad.benefit.presentation.feed.FeedThemeManager
import com.zenvitec.buzzad.benefit.presentation.feed.R
import com.zenvitec.buzzad.benefit.presentation.feed.game.SdkFeedGame
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.FeedToolbarMenuFactory
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.MenuType
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.ToolbarMenu
import com.zenvitec.buzzad.benefit.presentation.feed.toolbar.menu.presenter.layout.MenuLayout
import com.zenvitec.buzzad.benefit.presentation.theme.ZenvitecTheme
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

internal open class DefaultFeedToolbarHolder : BuzzToolbarHolder {
    /**
     * Assigned in getView; addMenu writes into it, so adding a menu before getView while a factory
     * is set throws UninitializedPropertyAccessException.
     */
    lateinit var toolbar: FeedToolbar

    private var menuClickListener: BuzzToolbarHolder.MenuClickListener? = null
    private var menuFactory: FeedToolbarMenuFactory? = null
    /**
     * Every menu the factory produced, in the order added; updateNotificationBadges walks this
     * list, and repeated add calls append duplicates.
     */
    private val menus = arrayListOf<ToolbarMenu>()

    private var roulette: SdkFeedGame? = null
    /**
     * Stays null when the factory yields no roulette menu, and onFeedInit then does nothing.
     */
    private var rouletteMenuLayout: MenuLayout? = null
    /**
     * Read only while getView builds the toolbar, so a later change does not recolor an existing
     * icon.
     */
    var theme: ZenvitecTheme<*> = BuzzAdTheme.globalTheme
    private var feedTheme: BuzzAdFeedTheme? = null

    val isPrivacyPolicyAccepted: Boolean
        get() {
            return isCanAllocateAd
        }

    /**
     * Queried from the privacy policy manager on every read and never cached;
     * isPrivacyPolicyAccepted just forwards it.
     */
    internal val isCanAllocateAd: Boolean
        get() =
            BuzzAdBenefitBase.getInstance().benefitBaseComponent
                .privacyPolicyManager().canAllocateAd()

    override fun setToolbarMenuFactory(toolbarMenuFactory: FeedToolbarMenuFactory) {
        menuFactory = toolbarMenuFactory
    }

    fun setRoulette(roulette: SdkFeedGame) {
        this.roulette = roulette
    }

    override fun getView(
        activity: Activity,
        unitId: String,
    ): View {
        // With no feed theme for this unitId, the background keeps the layout's default.
        feedTheme = FeedThemeManager.get(unitId)
        toolbar =
            FeedToolbar(activity).apply {
                setIconResource(R.drawable.bz_ic_newspaper)
                setIconTint(theme.colorPrimary(activity))
                setTitle(activity.getString(R.string.bz_feed_toolbar_title))
                feedTheme?.let {
                    setBackgroundColor(ContextCompat.getColor(activity, it.backgroundColor))
                }
            }
        // Roulette is appended before settings, so it comes first in the right menu container and
        // in menus.
        addRouletteMenuItemView(activity)
        addSettingsMenuItemView(activity)
        return toolbar
    }

    fun addRouletteMenuItemView(context: Context) {
        addMenu(context, MenuType.ROULETTE)?.let {
            rouletteMenuLayout = it
            // Hidden until onFeedInit confirms the roulette can launch.
            it.visibility = View.GONE
        }
    }

    /**
     * Acts like a tap on the roulette button by passing ROULETTE to the listener; without a
     * listener this does nothing.
     */
    fun showRoulette() {
        menuClickListener?.onClick(MenuType.ROULETTE)
    }

    fun addSettingsMenuItemView(context: Context) {
        addMenu(context, MenuType.SETTINGS)
    }

    /**
     * getView does not add this button, so a caller adds it after getView.
     */
    fun addInquiryMenuItemView(context: Context) {
        addMenu(context, MenuType.INQUIRY)
    }

    fun showInquiry() {
        menuClickListener?.onClick(MenuType.INQUIRY)
    }

    /**
     * Returns null when there is no factory or it has nothing for this type. The click handler
     * reads menuClickListener at click time, so a listener set after getView still receives
     * clicks.
     */
    private fun addMenu(
        context: Context,
        type: MenuType,
    ): MenuLayout? =
        menuFactory?.create(context, type)?.run {
            menus.add(this)
            val menu = this.layout
            toolbar.addRightMenuButton(menu)
            menu.setOnClickListener { menuClickListener?.onClick(type) }
            return@run menu
        }

    override fun setToolbarMenuClickListener(toolbarMenuClickListener: BuzzToolbarHolder.MenuClickListener) {
        this.menuClickListener = toolbarMenuClickListener
    }

    override fun onFeedInit(activity: Activity) {
        rouletteMenuLayout?.let { menuLayout ->
            checkRouletteAvailability(
                activity,
                object : RouletteAvailabilityListener {
                    override fun onAvailable() {
                        menuLayout.visibility = View.VISIBLE
                        // Badges refresh for all menus, not just roulette, and only on success; on
                        // failure the button is hidden and badges are left alone.
                        updateNotificationBadges()
                    }

                    override fun onNotAvailable() {
                        menuLayout.visibility = View.GONE
                    }
                },
            )
        }
    }

    fun checkRouletteAvailability(
        context: Context,
        rouletteAvailabilityListener: RouletteAvailabilityListener,
    ) {
        // launch runs on the io scheduler and the result arrives on the main thread, because the
        // listener changes view visibility; any error maps to onNotAvailable.
        roulette?.launch(context)
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe({ rouletteAvailabilityListener.onAvailable() }, { rouletteAvailabilityListener.onNotAvailable() })
    }

    fun getAvailableRouletteTicketCount(rouletteAvailableTicketCountListener: RouletteAvailableTicketCountListener) {
        roulette
            ?.notificationCount
            ?.subscribeOn(Schedulers.io())
            ?.observeOn(AndroidSchedulers.mainThread())
            ?.subscribe(
                { count -> rouletteAvailableTicketCountListener.onRouletteAvailableTicketCount(count) },
                { rouletteAvailableTicketCountListener.onRouletteAvailableTicketCount(0) },
            )
    }

    override fun onTotalRewardUpdated(totalReward: Int) {}

    override fun updateNotificationBadges() {
        menus.forEach { it.updateNotificationBadge() }
    }
}
