package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.app.Dialog
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingCompleteActivity
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingConfirmActivity
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeCompleteActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeConfirmActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.purchase.PurchaseMainActivity
import com.google.android.material.tabs.TabLayout
import com.google.gson.JsonParser
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import reward.server.RewardServer
import java.time.Duration
import java.time.OffsetDateTime

/** Spending cash: exchange, Naver Pay, banking, pick and purchase, history, inventory; CashMore channeling. */
class SpendScreensTest : SignedInScreens() {
    @Test
    fun anExchangeFromTheUseCashTabSpendsTheCash() {
        val user = richUser(3000)
        var requested: String? = null
        CashButtonExchangeConfig.init { requested = it; CashButtonExchangeConfig.onCompleted(true) }
        LandingHelper.executeLanding(host, AppLandingType.USE_CASH)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        tap(dashboard, host.getString(R.string.zenrovel_string_use_cash_exchange_menu_title, AppConstants.Setting.AppInfo.currencyName))
        val main = opened<ExchangeMainActivity>(dashboard)
        ticking { main.findViewById<View>(R.id.avt_cp_lrbpl_wrap_content) }.performClick()
        val confirm = opened<ExchangeConfirmActivity>(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.findViewById<View>(R.id.avt_cp_eca_button_transfer).performClick()
        opened<ExchangeCompleteActivity>(confirm)
        assertEquals("the host app got the transaction", true, requested?.isNotEmpty())
        assertEquals(2000, user.cash)
    }

    @Test
    fun aBankTransferNeedsABankAndAnAccountThenSpendsTheCash() {
        val user = richUser(3000)
        LandingHelper.executeLanding(host, AppLandingType.BANKING)
        val main = opened<BankingMainActivity>(host)
        ticking { main.findViewById<View>(R.id.avt_cp_lrbpl_wrap_content) }.performClick()
        val confirm = opened<BankingConfirmActivity>(main)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        val transfer = confirm.findViewById<View>(R.id.avt_cp_bca_button_transfer)
        transfer.performClick()
        assertTrue(shows(latestDialog().window!!.decorView, confirm.getString(R.string.zenrovel_string_banking_transfer_bank_is_not_empty)))
        latestDialog().dismiss()
        confirm.findViewById<View>(R.id.avt_cp_bca_ly_input_bank).performClick()
        tap(confirm, "국민은행")
        confirm.findViewById<View>(R.id.avt_cp_bca_ly_input_account).performClick()
        confirm.findViewById<EditText>(R.id.avt_cp_bca_et_account_number).setText("12345678")
        confirm.findViewById<View>(R.id.avt_cp_bca_button_next).performClick()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        transfer.performClick()
        // the real-name check names the holder, and the popup's transfer button sends the cash
        ticking { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shows(it.window!!.decorView, "홍길동") } }
            .findViewById<View>(R.id.avt_cp_cpbd_tv_popup_transfer).performClick()
        opened<BankingCompleteActivity>(confirm)
        assertEquals(2000, user.cash)
    }

    @Test
    fun aGuestIsAskedToLinkAnAccountAndAMemberPicksALosingDraw() {
        val user = richUser(100)
        LandingHelper.executeLanding(host, AppLandingType.PICK)
        val main = opened<PickMainActivity>(host)
        tap(main, "초콜릿")
        val view = opened<PickViewActivity>(main)
        val pick = ticking { view.findViewById<View>(R.id.avt_cp_pva_button_pick).takeIf { it.isShown && it.isEnabled } }
        pick.performClick()
        assertTrue(shows(latestDialog().window!!.decorView, view.getString(R.string.zenrovel_string_verify_account_action_pick)))
        assertEquals("a guest spends nothing", 100, user.cash)
        latestDialog().dismiss()
        member(user)
        pick.performClick()
        ticking { view.findViewById<View>(R.id.avt_cp_pva_ly_boom).takeIf { it.isShown } }
        assertEquals(70, user.cash)
        assertEquals("a lost draw holds no voucher", 0, user.inventory.size())
    }

    @Test
    fun aPurchaseFromTheUseCashTabBuysTheVoucher() {
        val user = richUser(300)
        member(user)
        LandingHelper.executeLanding(host, AppLandingType.USE_CASH)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        tap(dashboard, host.getString(R.string.zenrovel_string_use_cash_purchase_menu_title))
        val main = opened<PurchaseMainActivity>(dashboard)
        tap(main, "아메리카노")
        val view = opened<PickViewActivity>(main)
        ticking { view.findViewById<View>(R.id.avt_cp_pva_button_pick).takeIf { it.isShown && it.isEnabled } }.performClick()
        ticking { view.findViewById<View>(R.id.avt_cp_pva_button_inventory).takeIf { it.isShown } }
        assertEquals(200, user.cash)
        assertEquals("아메리카노", user.inventory[0].asJsonObject["name"].asString)
    }

    @Test
    fun theCashHistoryShowsEachDaysEntries() {
        val user = reward.user(AppConstants.Account.accessToken)!!
        val now = OffsetDateTime.now()
        for ((subject, at) in listOf("어제 받은 캐시" to now.minusDays(1), "오늘 쓴 캐시" to now)) {
            user.history.add(JsonParser.parseString("""{"subject":"$subject","description":"","cash":10,"type":1,"createDateTime":"$at"}""").asJsonObject)
        }
        LandingHelper.executeLanding(host, AppLandingType.USE_CASH)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        // the header's balance opens the history
        ticking { dashboard.findViewById<View>(R.id.avt_cp_chbl_ly_balance)?.takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        val history = opened<CashHistoryListActivity>(dashboard)
        ticking { shows(history.window.decorView, "오늘 쓴 캐시").takeIf { it } }
        assertFalse(shows(history.window.decorView, "어제 받은 캐시"))
        val days = history.findViewById<TabLayout>(R.id.avt_cp_chla_tab_layout)
        days.getTabAt(days.tabCount - 2)!!.select()
        ticking { shows(history.window.decorView, "어제 받은 캐시").takeIf { it } }
        assertFalse(shows(history.window.decorView, "오늘 쓴 캐시"))
    }

    /** The signed-in user, holding this much cash on the server and in the SDK. */
    private fun richUser(cash: Int): RewardServer.User {
        val user = reward.user(AppConstants.Account.accessToken)!!
        user.cash = cash
        var synced: Int? = null
        AppDataStore.Cash.synchronization { balance, _ -> synced = balance }
        assertEquals(cash, ticking { synced })
        return user
    }

    /** The user signs up (no longer a guest) and the SDK reads the profile again. */
    private fun member(user: RewardServer.User) {
        user.provider = "direct"
        var read: Boolean? = null
        AppDataStore.Account.getProfile { success, _ -> read = success }
        assertEquals(true, ticking { read })
    }

    /** As await, with the main looper's clock moving on (the screens post delayed steps and animations). */
    private fun <T> ticking(value: () -> T?): T = await {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        value()
    }

    private fun latestDialog(): Dialog = ticking { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /** Taps the clickable view around the text that shows this. */
    private fun tap(screen: Activity, text: String) = tap(screen.window.decorView, text)

    private fun tap(root: View, text: String) {
        var view: View = ticking { find(root, text) }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView -> root.takeIf { it.text?.toString() == text }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
