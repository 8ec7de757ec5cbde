/*
 * Routes a menu, tab or dashboard type string to the screen it stands for. landingTab compares the
 * type against the string values of DashboardItemType, MainMenuItem.MenuType and
 * MainMenuTabItem.TabType in a fixed order. The first group that matches starts its screen and
 * returns, so when a value appears in two groups only the earlier group acts. The optional itemID
 * is forwarded into the parcel of most targets, and a type that matches no group does nothing.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore

import android.app.Activity
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.DashboardItemType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.UseCashParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuItem
import com.zenrovel.sdk.cashbutton.ui.cashmore.menu.MainMenuTabItem
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteFriendMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.naverpay.NaverPayMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.purchase.PurchaseMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity

internal object MainMenuHelper {

    /**
     * Several unrelated enums can name the same destination, so each branch accepts a set of
     * aliases; itemID defaults to an empty string and is passed on unchecked.
     */
    fun landingTab(activity: Activity, type: String, itemID: String = "") {
        LogTracer.i {
            "MainMenuHelper -> landingTab-> $type -> itemID : $itemID"
        }

        if (type == DashboardItemType.DEFAULT_OFFERWALL.typeName
            || type == DashboardItemType.OFFERWALL.typeName
            || type == MainMenuItem.MenuType.Offerwalls.value
            || type == MainMenuTabItem.TabType.ACCUMULATE.value
            || type == MainMenuTabItem.TabType.OFFER_WALL.value
        ) {
            // removeOfferWalls is called with this itemID before the dashboard opens, even when
            // itemID is the empty default; the parcel comes from MainParcel.createWithOfferwall
            // with false as its second argument.
            PrefRepository.DashBoard.removeOfferWalls(itemID)
            AvtDashBoardMainActivity.start(activity, MainParcel.createWithOfferwall(itemID, false))
            return
        }

        if (type == DashboardItemType.NEWS.typeName
            || type == DashboardItemType.FEED.typeName
            || type == MainMenuTabItem.TabType.FEED.value
            || type == MainMenuItem.MenuType.News.value
            || type == MainMenuTabItem.TabType.NEWS.value
        ) {
            // the feed tab is only used when Zenvitec is enabled and the news tab was not asked for explicitly
            val tab = when {
                type == MainMenuTabItem.TabType.NEWS.value -> BottomTabMenuType.NEWS
                // For example, MenuType.News with ZenviTecHelper.isUse true lands on FEED, while
                // TabType.NEWS lands on NEWS whatever isUse returns.
                ZenviTecHelper.isUse.not() -> BottomTabMenuType.NEWS
                else -> BottomTabMenuType.FEED
            }
            AvtDashBoardMainActivity.start(activity, MainParcel(tab, itemID = itemID))
            return
        }

        // TabType.INVENTORY is matched here, ahead of the LandingHelper branch below, and opens
        // the dashboard on its inventory tab without an itemID.
        if (type == MainMenuTabItem.TabType.INVENTORY.value) {
            AvtDashBoardMainActivity.start(activity, MainParcel.createWithTab(BottomTabMenuType.INVENTORY))
            return
        }

        // MenuType.CashUse selects the dashboard's USE tab, whereas TabType.CASH_USE in the next
        // branch opens the pick screen instead.
        if (type == MainMenuItem.MenuType.CashUse.value) {
            AvtDashBoardMainActivity.start(activity, MainParcel.createWithTab(BottomTabMenuType.USE))
            return
        }

        if (type == DashboardItemType.PICK.typeName
            || type == MainMenuTabItem.TabType.CASH_USE.value
        ) {
            PickMainActivity.start(activity, UseCashParcel(false, itemID))
            return
        }

        if (type == DashboardItemType.DEFAULT_FRIEND_INVITE.typeName
            || type == MainMenuItem.MenuType.Invite.value
            || type == MainMenuTabItem.TabType.INVITE.value
        ) {
            InviteFriendMainActivity.start(activity)
            return
        }

        if (type == DashboardItemType.EXCHANGE.typeName
            || type == MainMenuItem.MenuType.CashExchange.value
            || type == MainMenuTabItem.TabType.EXCHANGE.value
        ) {
            ExchangeMainActivity.start(activity, UseCashParcel(false, itemID))
            return
        }

        if (type == MainMenuItem.MenuType.Ticket.value
            || type == MainMenuItem.MenuType.Roulette.value
            || type == MainMenuTabItem.TabType.ROULETTE.value
        ) {
            // Ticket and Roulette both open the roulette list, with itemID passed as the landing
            // sub page.
            RouletteListActivity.start(activity, LandingSubPage = itemID)
            return
        }

        if (type == DashboardItemType.DEFAULT_INVENTORY.typeName
            || type == MainMenuTabItem.TabType.INVENTORY.value
        ) {
            // Unlike the other branches, this one goes through LandingHelper with
            // AppLandingType.INVENTORY and passes the raw type string, not itemID.
            LandingHelper.executeLanding(activity, AppLandingType.INVENTORY, type)
            return
        }

        if (type == DashboardItemType.BANKING.typeName) {
            // The banking, Naver Pay and purchase screens each get the same UseCashParcel shape as
            // exchange and pick: false plus the itemID.
            BankingMainActivity.start(activity, UseCashParcel(false, itemID))
            return
        }

        if (type == DashboardItemType.NAVERPAY.typeName) {
            NaverPayMainActivity.start(activity, UseCashParcel(false, itemID))
            return
        }

        if (type == DashboardItemType.PURCHASE.typeName) {
            PurchaseMainActivity.start(activity, UseCashParcel(false, itemID))
            return
        }
        // A type that fails this last check leaves the method without starting anything.
        if (type == DashboardItemType.MENU_MORE.typeName) {
            AvtDashBoardMainActivity.start(activity, MainParcel.createWithTab(BottomTabMenuType.MORE))
            return
        }
    }
}
