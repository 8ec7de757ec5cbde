/*
 * Builds one card of a main menu from a server entity: the entity's item type string picks a
 * MenuType, which supplies the header text, the background color and the row layout. List types
 * fill a list container with MainMenuListItem rows, either from the entity or, for offerwalls with
 * an empty list, from offerwall data kept in preferences. The other types each add one child view:
 * a winner rolling view, the invite layout, a CPC item or a native banner. Every card starts
 * hidden, and show runs the initializer callback and then posts a scale-in animation delayed by
 * the card's position. The host must forward pause, resume, destroy and scroll offsets so ads and
 * rolling views start and stop.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.menu

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import androidx.core.view.children
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.app.ResMain
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.animationHeight
import com.zenrovel.sdk.cashbutton.core.extension.AnimationExtension.scaleIn
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.WinnerRollingView
import com.zenrovel.sdk.cashbutton.core.widget.adboard.NativeBannerView
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseFrameLayout
import com.zenrovel.sdk.cashbutton.core.widget.dashboard.ResDashboardOfferWall
import com.zenrovel.sdk.cashbutton.databinding.AvtCmMainMenuItemBaseBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.MainMenuHelper
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.item.MainMenuCpcItem
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.item.MainMenuListItem
import com.zenrovel.sdk.support.ui.widget.scrollview.OnScrollOffsetListener

/**
 * position sets the staggered animation delay in show, and initializerCallback runs only when show
 * gets past its visibility check.
 */
internal class MainMenuItem constructor(
    context: Context,
    var position: Int,
    var itemEntity: ResMain.MainMenuItemEntity,
    initializerCallback: (MainMenuItem) -> Unit = { }
) : BaseFrameLayout<AvtCmMainMenuItemBaseBinding>(context), OnScrollOffsetListener {

    // Only CashExchange gets the currency name plus a trailing space as a header prefix, so for
    // example its header becomes the currency name, a space, then its title.
    private val currencyName: String
        get() = if (this.itemType == MenuType.CashExchange) "${AppConstants.Setting.AppInfo.currencyName} " else ""

    // Unknown type strings resolve to NONE, which the init block leaves hidden with no content.
    val itemType = MenuType.from(this.itemEntity.itemType)

    // Kept as fields so onPause, onResume and onDestroy can reach the child views; each stays null
    // unless its menu type created it.
    var winnerRollingView: WinnerRollingView? = null
    var nativeBannerView: NativeBannerView? = null
    var rewardCpcBannerView: MainMenuCpcItem? = null

    init {
        binding.avtCmWucTvSection.text = "${this.currencyName}${this.itemType.title}"
        // Winner, BuzzADNative, RewardCpc, Invite and NONE have empty titles, so their header is
        // removed from layout.
        binding.avtCmWucTvSection.visibility = if (this.itemType.title.isNotEmpty()) {
            View.VISIBLE
        } else {
            View.GONE
        }
        LogTracer.i { "MainMenuItem -> init ${this.position} ${this.itemType.value} ${this.itemType.backgroundColor}," }
        // RewardCpc has an empty color and keeps the layout's own background; Color.parseColor
        // throws IllegalArgumentException on a malformed string.
        if (this.itemType.backgroundColor.isNotEmpty()) {
            this.binding.avtCmWucLyItemContainer.setBackgroundColor(Color.parseColor(this.itemType.backgroundColor))
        }

        // The click handler is wired only when the context is an Activity, because landingTab
        // takes one.
        if (context is Activity) {
            this.setOnClickListener {
                MainMenuHelper.landingTab(context as Activity, this.itemType.value)
            }
        }

        // 무조건 최초에는 숨김
        this.visibility = View.GONE
        when (this.itemType) {
            MenuType.Ticket,
            MenuType.News,
            MenuType.Offerwalls,
            MenuType.Roulette,
            MenuType.CashExchange,
            MenuType.CashUse -> {
                // The entity's viewType value becomes the list orientation; when no rows exist the
                // callback gets false, so the card stays GONE and initializerCallback never runs.
                this.setListView(this.itemEntity.viewType.value) { initialized ->
                    // itemEntity.listEntity 의 크기가 0보다 크면, true
                    if (initialized) {
                        this.show { initializerCallback(this) }
                    }
                }
            }
            MenuType.Winner,
            MenuType.Invite,
            MenuType.RewardCpc,
            MenuType.BuzzADNative -> {
                // These types are shown as soon as their view is added, without waiting for any
                // content to load.
                this.setView {
                    LogTracer.i { "MainMenuItem -> setView" }
                    this.show {
                        LogTracer.i { "MainMenuItem -> setView -> show" }
                        initializerCallback(this)
                    }
                }
            }
            else -> {}
        }
    }

    fun onPause() {
        // The native banner is released on pause and requested again on resume, so no ad is held
        // while the screen is paused.
        this.nativeBannerView?.release()
        this.rewardCpcBannerView?.onPause()
    }

    fun onResume() {
        this.nativeBannerView?.requestAD()
        this.rewardCpcBannerView?.onResume()

        // 인기오퍼월 정보 자동 업데이트 -> 리스트를 다시 그려주는 방식으로 진행.
        if (this.itemType == MenuType.Offerwalls) {
            // The offerwall list is rebuilt vertically whatever the entity's viewType was; the
            // default callback does nothing, so show is not called again.
            this.setListView(1)
        }
    }

    override fun onScrollOffset(offset: Float) {
        // Children that are not MainMenuListItem, such as single views added elsewhere, are
        // skipped; each row receives the menu type along with the offset.
        this.binding.avtCmWucLyListItemContainer.children.forEach {
            LogTracer.i { "MainMenuItem -> onScrollOffset ${this.itemType} isMenuListItem : ${it is MainMenuListItem}" }
            if (it is MainMenuListItem) {
                it.onScrollOffset(this.itemType, offset)
            }
        }
    }

    fun show(onShowCallback: () -> Unit = { }) {
        LogTracer.i { "MainMenuItem ${this.itemType.value} ${this.position} -> show ? ${this.visibility == View.VISIBLE}" }
        // An already visible card returns early, so the callback and animation run at most once
        // per hidden period.
        if (this.visibility == View.VISIBLE) {
            return
        }
        // The callback runs synchronously, before the animation is posted.
        onShowCallback()
        // The delay is position times 100 ms, so for example the card at position 3 starts 300 ms
        // later and the cards animate in order.
        this.postDelayed({
            this.scaleIn(1.0f, 1.0f, 0.8f, 1.0f, 0.0f, 1.0f, duration = 100L) { }
        }, (this.position * 100).toLong())

    }

    fun onDestroy() {
        // Only the winner view needs explicit destruction; other child views are left to the view
        // hierarchy.
        this.winnerRollingView?.destroy()
    }

    // listType : 0 -> 가로, 1 -> 세로, -99 -> None
    private fun setListView(listType: Int = 1, callback: (Boolean) -> Unit = { }) {
        // May be replaced below by a fresh list when the entity brings no rows.
        var menuListEntities = this.itemEntity.listEntity
        if (menuListEntities.size == 0) {
            when (this.itemType) {
                // Only offerwalls have a fallback source; every other type with an empty list
                // reports false.
                MenuType.Offerwalls -> {
                    menuListEntities = arrayListOf()
                    val dashboardOfferWallEntity = ResDashboardOfferWall().apply {
                        // The offerwall data is parsed from the stored preference value each time,
                        // so a resume picks up whatever was saved since.
                        this.parser(PrefRepository.DashBoard.offerWalls)
                    }
                    LogTracer.i { "MainMenuItem -> setListView -> ${this.itemType.value} ${dashboardOfferWallEntity.dashboardOfferWallItems.size}" }
                    dashboardOfferWallEntity.dashboardOfferWallItems.forEachIndexed { index, dashboardOfferWallItemEntity ->
                        if (index < 3) {
                            menuListEntities.add(ResMain.MainMenuListItemEntity(
                                itemID = dashboardOfferWallItemEntity.itemID,
                                title = dashboardOfferWallItemEntity.title,
                                description = dashboardOfferWallItemEntity.actionName,
                                actionBgColor = dashboardOfferWallItemEntity.actionBGColor,
                                amount = dashboardOfferWallItemEntity.amount,
                                imageUrl = dashboardOfferWallItemEntity.imageUrl,
                                itemType = this.itemType.value
                            ))
                        }
                    }
                    LogTracer.i { "MainMenuItem -> setListView -> ${this.itemType.value} ${dashboardOfferWallEntity.dashboardOfferWallItems.size}" }
                    // Nothing was stored either, so the card stays hidden.
                    if (menuListEntities.size == 0) {
                        return callback(false)
                    }
                }
                else -> return callback(false)
            }
        }
        LogTracer.i { "MainMenuItem -> setListView -> ${this.itemType.value} ${menuListEntities.size}" }
        // Per the ListType values, 0 lays rows out horizontally and 1 vertically.
        this.binding.avtCmWucLyListItemContainer.setOrientation(listType)
        // Clearing first keeps the repeated calls from onResume from stacking duplicate rows.
        this.binding.avtCmWucLyListItemContainer.removeAllViews()
        menuListEntities.forEachIndexed { index, resMainListItemEntity ->
            this.binding.avtCmWucLyListItemContainer.addView(this.getItemView(index, resMainListItemEntity))
        }
        callback(true)
    }

    private fun setRewardCpc() {
        // The corner radius is set to zero, giving the CPC content square corners.
        this.binding.avtCmWucLyCardView.setRadius(0f)
        this.rewardCpcBannerView = MainMenuCpcItem(context)
        this.binding.avtCmWucLyItemContainer.addView(this.rewardCpcBannerView)
    }

    private fun setBuzzAD() {
        LogTracer.i { "MainMenuItem -> ${this.itemType.title} -> setBuzzAD()" }
        // The height is read up front so onAdLoaded can grow the container to it.
        val height = this.context.resources.getDimension(R.dimen.avtcb_dimen_native_ad_height).toInt()

        // 숨김 처리 후, 애니메이션 을 static 처리한다.
        this.visibility = View.GONE
        // The zero duration collapses the container at once, so nothing flashes before the ad
        // arrives.
        binding.avtCmWucLyItemContainer.animationHeight(0, 0L)
        this.nativeBannerView = NativeBannerView(context).apply {
            this.loadType = NativeBannerView.LoadType.MAIN
        }
        this.nativeBannerView?.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            FrameLayout.LayoutParams.MATCH_PARENT
        )
        this.nativeBannerView?.setEventListener(object : ZenviTecHelper.IBuzzNativeAdEvent {
            override fun onAdLoaded() {
                LogTracer.i { "MainMenuItem -> ${this@MainMenuItem.itemType.title} -> BuzzAD -> onAdLoaded()" }
                // A loaded ad expands the container from 0 to the native ad dimension.
                binding.avtCmWucLyItemContainer.animationHeight(height)
            }

            override fun onLoadError() {
                LogTracer.i { "MainMenuItem -> ${this@MainMenuItem.itemType.title} -> BuzzAD -> onLoadError()" }
                // The collapse is posted to the banner's queue, and the card is hidden only after
                // the height animation ends.
                this@MainMenuItem.nativeBannerView?.post {
                    binding.avtCmWucLyItemContainer.animationHeight(0) {
                        // 높이, 다한 후에 숨김 처리
                        this@MainMenuItem.visibility = View.GONE
                    }
                }
            }

            override fun onRewarded() {}
        })
        binding.avtCmWucLyItemContainer.addView(this.nativeBannerView)
    }

    private fun setInvite() {
        // Inflated with no parent, so the layout params are set explicitly next; the layout comes
        // from Invite's itemResID.
        val view = LayoutInflater.from(this.context).inflate(this.itemType.itemResID, null)
        view.layoutParams = FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.MATCH_PARENT,
            this.context.resources.getDimension(R.dimen.avt_cm_dimen_main_invite_height).toInt()
        )
        this.binding.avtCmWucLyItemContainer.addView(view)
    }

    private fun setWinner() {
        // The winner card has no rows, so the list container is removed from layout.
        this.binding.avtCmWucLyListItemContainer.visibility = View.GONE

        this.winnerRollingView = WinnerRollingView(this.context).apply {
            layoutParams = FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.MATCH_PARENT,
                this.context.resources.getDimension(R.dimen.avt_cm_dimen_main_winner_height).toInt()
            )
            // Fetching starts right away, when the view is built.
            request()
        }
        binding.avtCmWucLyItemContainer.addView(this.winnerRollingView)
    }

    // The callback runs right after the child view is added, not after its content loads.
    private fun setView(callback: () -> Unit = { }) {
        when (this.itemType) {
            MenuType.Winner -> this.setWinner()
            MenuType.Invite -> this.setInvite()
            MenuType.RewardCpc -> this.setRewardCpc()
            MenuType.BuzzADNative -> this.setBuzzAD()
            else -> {}
        }
        callback()
    }

    // Each row gets its index in the list and the row layout named by the current menu type.
    private fun getItemView(itemIndex: Int, menuListItemEntity: ResMain.MainMenuListItemEntity): View {
        return MainMenuListItem(
            context = this.context,
            position = itemIndex,
            itemEntity = menuListItemEntity,
            layoutResID = this.itemType.itemResID
        )
    }

    // These values match the listType argument of setListView and the orientation passed to the
    // container.
    enum class ListType(val value: Int) {
        VERTICAL(1),
        HORIZONTAL(0),
        NONE(-99)
    }

    // value is the key matched by from, title fills the header, backgroundColor is a hex color
    // string and itemResID is a row or view layout, left 0 for types that never inflate one.
    enum class MenuType(
        val value: String,
        val title: String = "",
        val backgroundColor: String = "#FFFFFF",
        val itemResID: Int = 0
    ) {
        NONE("none"),
        Winner(value = "winner", backgroundColor = "#DBE8F5"),
        Offerwalls(value = "offerwall", title = "캐시 빠르게 모으기".getInAppPointName(), itemResID = R.layout.avt_cm_main_menu_item_offerwall_list_row),
        CashUse(value = "cashUse", title = "모은 캐시를 다양하게 이용".getInAppPointName(), backgroundColor = "#D2F5EB", itemResID = R.layout.avt_cm_main_menu_item_use_list_row),
        CashExchange(value = "exchange", title = "전환하기", itemResID = R.layout.avt_cm_main_menu_item_exchange_list_row),
        Ticket(value = "ticket", title = "티켓얻기", itemResID = R.layout.avt_cm_main_menu_item_ticket_list_row),
        Roulette(value = "roulette", title = "룰렛 돌리고 캐시 받기".getInAppPointName(), itemResID = R.layout.avt_cm_main_menu_item_roulette_list_row),
        News(value = "news", title = "뉴스보고 캐시적립".getInAppPointName(), itemResID = R.layout.avt_cm_main_menu_item_news_list_row),
        BuzzADNative(value = "benefit"),
        RewardCpc(value = "cpc", backgroundColor = ""),
        Invite(value = "invite", backgroundColor = "#FFFAD1", itemResID = R.layout.avt_cm_main_menu_item_invite);

        /**
         * Compares case-insensitively, unlike from; for example equals("WINNER") is true on
         * Winner, while from("WINNER") gives NONE.
         */
        fun equals(other: String): Boolean {
            return this.value.equals(other, ignoreCase = true)
        }

        companion object {
            fun from(value: String): MenuType {
                // Takes the first exact match on value, or NONE when none matches.
                return MenuType.values().find { it.value == value } ?: NONE
            }
        }
    }
}
