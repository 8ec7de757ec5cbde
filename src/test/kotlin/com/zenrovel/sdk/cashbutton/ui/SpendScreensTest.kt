/*
 * Drives the signed-in SDK through its spending screens the way a user would, and checks both what
 * the screens show and what the reward server's user record holds afterwards. Each test seeds the
 * server user with `richUser` and optionally `member`, opens a landing with `LandingHelper`, then
 * chains `opened` calls from one activity to the next while `ticking` advances the main looper.
 * The `tap` helper finds views by their exact text and clicks the nearest ancestor that has a
 * click listener. The `offline` and `online` calls switch the SDK's base URL between a closed port
 * and the server, so that retry paths can be checked. `forgetChanneling` undoes the process-wide
 * channeling state, so that each test starts as a fresh host app would.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.app.Dialog
import android.graphics.Rect
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.CashButtonExchangeConfig
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.builder.ChannelingBuilder
import com.zenrovel.sdk.cashbutton.builder.IChannelingBuilderCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchViewCallback
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelUserData
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMoreGuideDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMoreMainActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreAccountNotExistActivity
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreLoginDialog
import com.zenrovel.sdk.cashbutton.ui.cashmore.account.CashMoreSelectAppsDialog
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.network.response.itempick.ResPick
import com.zenrovel.sdk.cashbutton.core.network.EnvelopeFailure
import com.zenrovel.sdk.cashbutton.core.network.IEnvelopeCallback
import com.zenrovel.sdk.cashbutton.core.repository.remote.ApiUseCash
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingCompleteActivity
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingConfirmActivity
import com.zenrovel.sdk.cashbutton.ui.common.banking.BankingMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeCompleteActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeConfirmActivity
import com.zenrovel.sdk.cashbutton.ui.common.exchange.ExchangeMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.inventory.InventoryViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.naverpay.NaverLoginWebBrowserActivity
import com.zenrovel.sdk.cashbutton.ui.common.naverpay.NaverPayCompleteActivity
import com.zenrovel.sdk.cashbutton.ui.common.naverpay.NaverPayConfirmActivity
import com.zenrovel.sdk.cashbutton.ui.common.naverpay.NaverPayMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.pick.PickViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.purchase.PurchaseMainActivity
import com.google.android.material.tabs.TabLayout
import com.google.android.material.textfield.TextInputLayout
import com.google.gson.JsonParser
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import reward.server.RewardServer
import java.net.HttpURLConnection
import java.net.URL
import java.time.Duration
import java.time.OffsetDateTime

/** Spending cash: exchange, Naver Pay, banking, pick and purchase, history, inventory; CashMore channeling. */
class SpendScreensTest : SignedInScreens() {
    /**
     * The exchange costs 1000: the user starts with 3000 and ends with 2000. The host's exchange
     * callback records the transaction string and reports completion at once, so the flow reaches
     * the complete screen without waiting on the host.
     */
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
        // Moves the looper clock one second, so the confirm screen's posted steps have run before
        // its transfer button is clicked.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        confirm.findViewById<View>(R.id.avt_cp_eca_button_transfer).performClick()
        opened<ExchangeCompleteActivity>(confirm)
        assertEquals("the host app got the transaction", true, requested?.isNotEmpty())
        assertEquals(2000, user.cash)
    }

    /**
     * The user starts with 2000 and ends with 900, so the 1000 voucher plus its commission costs
     * 1100.
     */
    @Test
    fun aNaverPayExchangeSignsInToNaverThenSpendsTheCash() {
        val user = richUser(2000)
        LandingHelper.executeLanding(host, AppLandingType.USE_CASH)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        tap(dashboard, host.getString(R.string.zenrovel_string_use_cash_exchange_naver_pay_menu_title))
        val main = opened<NaverPayMainActivity>(dashboard)
        tap(main, "네이버페이 1000원")
        val confirm = opened<NaverPayConfirmActivity>(main)
        // Waits until the confirm screen's transfer entity carries a login URL, so the click has a
        // sign-in page to open.
        ticking { confirm.findViewById<View>(R.id.avt_cp_npca_button_transfer).takeIf { confirm.naverPayTransferEntity.loginUrl.isNotEmpty() } }.performClick()
        latestDialog().findViewById<View>(R.id.avt_cp_cpbd_tv_popup_transfer).performClick()
        val login = opened<NaverLoginWebBrowserActivity>(confirm)
        // the user signs in on the Naver page the screen loads, which sends the browser to the callback
        val web = shadowOf(login.findViewById<WebView>(R.id.avt_cp_nlwba_web_view))
        // The shadow WebView only records the URL it was given, so the test fetches that page
        // itself. Redirects are left unfollowed so that the Location header, the callback address,
        // can be read.
        val page = URL(web.lastLoadedUrl).openConnection() as HttpURLConnection
        page.instanceFollowRedirects = false
        val callback = page.getHeaderField("Location")
        // Reports the callback URL to the screen's WebViewClient as if the browser had finished
        // loading it; the screen then completes the transfer.
        web.webViewClient.onPageFinished(login.findViewById(R.id.avt_cp_nlwba_web_view), callback)
        opened<NaverPayCompleteActivity>(login)
        assertEquals("1,000 won and its commission", 900, user.cash)
    }

    /**
     * Covers both halves of a transfer: the empty-form refusal, then a filled form that moves 1000
     * (3000 to 2000). A second visit then checks that the saved account is offered again.
     */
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
        // A transfer tapped before any bank is chosen is refused with a dialog carrying the
        // bank-not-empty message, and no cash moves.
        assertTrue(shows(latestDialog().window!!.decorView, confirm.getString(R.string.zenrovel_string_banking_transfer_bank_is_not_empty)))
        latestDialog().dismiss()
        // the bank and account boxes a user taps are on the screen (they were 0 high, their words beside them)
        assertTrue(listOf(R.id.avt_cp_bca_ly_input_bank, R.id.avt_cp_bca_ly_input_account).all { confirm.findViewById<View>(it).run { isShown && height > 0 } })
        confirm.findViewById<View>(R.id.avt_cp_bca_ly_input_bank).performClick()
        // `tap` matches the whole text exactly, so this picks the list entry whose text is that
        // bank name and no longer label.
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
        // the next transfer offers the account among the recent ones: one tap fills the bank and the account
        LandingHelper.executeLanding(host, AppLandingType.BANKING)
        val again = opened<BankingMainActivity>(host)
        ticking { again.findViewById<View>(R.id.avt_cp_lrbpl_wrap_content) }.performClick()
        val next = opened<BankingConfirmActivity>(again)
        next.findViewById<View>(R.id.avt_cp_bca_ly_input_account).performClick()
        // The recent-accounts list is keyed by holder name here; tapping that entry must fill the
        // bank field with the bank chosen in the first transfer.
        tap(next, "홍길동")
        assertEquals("국민은행", next.findViewById<TextView>(R.id.avt_cp_bca_tv_input_bank).text.toString())
    }

    /**
     * A draw costs 30: a guest's attempt leaves the balance at 100, while a member's losing draw
     * takes it to 70 and adds nothing to the inventory.
     */
    @Test
    fun aGuestIsAskedToLinkAnAccountAndAMemberPicksALosingDraw() {
        val user = richUser(100)
        // with no network the list offers a retry, which loads the items
        offline()
        LandingHelper.executeLanding(host, AppLandingType.PICK)
        val main = opened<PickMainActivity>(host)
        // `offline` points the SDK at a closed port, so the list's first load fails and shows its
        // retry button. Going `online` before the click lets the retry load the items.
        val retry = ticking { main.findViewById<View>(R.id.avt_cp_crwvl_button_retry).takeIf { it.isShown } }
        online()
        retry.performClick()
        tap(main, "초콜릿")
        val view = opened<PickViewActivity>(main)
        val pick = ticking { view.findViewById<View>(R.id.avt_cp_pva_button_pick).takeIf { it.isShown && it.isEnabled } }
        pick.performClick()
        assertTrue(shows(latestDialog().window!!.decorView, view.getString(R.string.zenrovel_string_verify_account_action_pick)))
        // the prompt reads as a dialog: its message, then its two buttons side by side under it
        fun box(id: Int) = latestDialog().findViewById<View>(id).let { v -> IntArray(2).also(v::getLocationInWindow).let { Rect(it[0], it[1], it[0] + v.width, it[1] + v.height) } }
        val (message, no, yes) = listOf(R.id.avt_cp_cmdl_tv_message, R.id.avt_cp_cmdl_button_negative, R.id.avt_cp_cmdl_button_positive).map(::box)
        // The message must be non-empty and sit fully above the negative button, and the negative
        // button must end at or before the positive one and share its top edge.
        assertTrue("$message $no $yes", !message.isEmpty && !no.isEmpty && message.bottom <= no.top && no.right <= yes.left && no.top == yes.top)
        assertEquals("a guest spends nothing", 100, user.cash)
        latestDialog().dismiss()
        // The button view is reused after `member`: the same screen must now let the draw go
        // through, without being reopened.
        member(user)
        pick.performClick()
        // The boom layout is the screen's losing-draw state; waiting on it means the draw result
        // has arrived.
        ticking { view.findViewById<View>(R.id.avt_cp_pva_ly_boom).takeIf { it.isShown } }
        assertEquals(70, user.cash)
        assertEquals("a lost draw holds no voucher", 0, user.inventory.size())
    }

    /**
     * The purchase costs 100 (300 to 200) and puts the bought item first in the server-side
     * inventory.
     */
    @Test
    fun aPurchaseFromTheUseCashTabBuysTheVoucher() {
        val user = richUser(300)
        member(user)
        LandingHelper.executeLanding(host, AppLandingType.USE_CASH)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        tap(dashboard, host.getString(R.string.zenrovel_string_use_cash_purchase_menu_title))
        // with no network the list offers a retry, which loads the items
        offline()
        val main = opened<PurchaseMainActivity>(dashboard)
        val retry = ticking { main.findViewById<View>(R.id.avt_cp_crwvl_button_retry).takeIf { it.isShown } }
        online()
        retry.performClick()
        tap(main, "아메리카노")
        val view = opened<PickViewActivity>(main)
        ticking { view.findViewById<View>(R.id.avt_cp_pva_button_pick).takeIf { it.isShown && it.isEnabled } }.performClick()
        // The inventory button appears only once the purchase has gone through, so it serves as
        // the completion signal.
        ticking { view.findViewById<View>(R.id.avt_cp_pva_button_inventory).takeIf { it.isShown } }
        assertEquals(200, user.cash)
        assertEquals("아메리카노", user.inventory[0].asJsonObject["name"].asString)
        // the pick's winner board lists the win once the winners have come (the list and its notice show until then)
        LandingHelper.executeLanding(host, AppLandingType.PICK)
        val pick = opened<PickMainActivity>(host)
        val winners = pick.findViewById<RecyclerView>(R.id.avt_cp_pma_rcv_winner_list)
        // Polls until the winner adapter has rows; until then the list and its empty notice may
        // both be showing, so visibility is checked only afterwards.
        ticking { winners.adapter?.takeIf { it.itemCount > 0 } }
        assertTrue(winners.isShown)
        assertFalse(pick.findViewById<View>(R.id.avt_cp_pma_tv_winner_list_null).isShown)
    }

    /**
     * The voucher is bought through the API and not the UI, then revealed and marked as used from
     * the inventory screen. The server's voucher object is watched until its used flag is set.
     */
    @Test
    fun anInventoryVoucherShowsItsBarcodeAndIsUsed() {
        val user = richUser(300)
        member(user)
        // with no voucher yet the inventory says so, and offers no retry
        LandingHelper.executeLanding(host, AppLandingType.INVENTORY)
        val empty = opened<AvtDashBoardMainActivity>(host)
        // `await` keeps polling while the lambda returns null, so `takeIf { it }` turns false into
        // null and waits for the empty label to appear.
        ticking { shows(empty.window.decorView, host.getString(R.string.avtcb_label_list_empty)).takeIf { it } }
        assertFalse(empty.findViewById<View>(R.id.avt_cp_crwvl_button_retry).isShown)
        var picked: Boolean? = null
        // A direct pick call on the user's account; its win flag must be true, because the
        // inventory steps below read the voucher it creates.
        ApiUseCash.postPick("coffee", object : IEnvelopeCallback<ResPick> {
            override fun onSuccess(success: ResPick) { picked = success.isWin }
            override fun onFailure(failure: EnvelopeFailure) { picked = false }
        })
        assertEquals(true, ticking { picked })
        val voucher = user.inventory[0].asJsonObject
        LandingHelper.executeLanding(host, AppLandingType.INVENTORY)
        val inventory = opened<AvtDashBoardMainActivity>(host)
        tap(inventory, "아메리카노")
        val item = opened<InventoryViewActivity>(inventory)
        // The barcode cover becomes clickable only once the voucher details have loaded; clicking
        // it reveals the PIN.
        ticking { item.findViewById<View>(R.id.avt_cp_iva_tv_barcode_cover).takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        val pin = voucher["pinNumber"].asString
        // The shown PIN must equal the server's `pinNumber` for this voucher, which proves the
        // screen loaded the right item.
        ticking { item.findViewById<TextView>(R.id.avt_cp_iva_tv_barcode_pin_number).takeIf { it.text.toString() == pin } }
        item.findViewById<View>(R.id.avt_cp_iva_button_confirm).performClick()
        latestDialog().findViewById<View>(R.id.avt_cp_cmdl_button_positive).performClick()
        // `voucher` is the JsonObject taken from the server user's inventory, so this waits until
        // that object's `voucherUsed` reads true after the confirm dialog's positive button.
        ticking { voucher["voucherUsed"].asBoolean.takeIf { it } }
    }

    /**
     * Uses three entries: one from yesterday (+30) and two from today (−10 and +20). Each day tab
     * lists only its own entries, and the day's received total counts only positive amounts: 20
     * today, not 10, and 30 yesterday.
     */
    @Test
    fun theCashHistoryShowsEachDaysEntries() {
        val user = reward.user(AppConstants.Account.accessToken)!!
        val now = OffsetDateTime.now()
        for ((subject, at, cash) in listOf(Triple("어제 받은 캐시", now.minusDays(1), 30), Triple("오늘 쓴 캐시", now, -10), Triple("오늘 적립", now, 20))) {
            // Entry type is 1 for positive cash and 2 otherwise; the timestamp is the
            // `OffsetDateTime` string form, with its offset.
            user.history.add(JsonParser.parseString("""{"subject":"$subject","description":"","cash":$cash,"type":${if (cash > 0) 1 else 2},"createDateTime":"$at"}""").asJsonObject)
        }
        LandingHelper.executeLanding(host, AppLandingType.USE_CASH)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        // the header's balance opens the history
        ticking { dashboard.findViewById<View>(R.id.avt_cp_chbl_ly_balance)?.takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        val history = opened<CashHistoryListActivity>(dashboard)
        ticking { shows(history.window.decorView, "오늘 쓴 캐시").takeIf { it } }
        assertFalse(shows(history.window.decorView, "어제 받은 캐시"))
        // 오늘 받은 캐시 is the day's earnings, not the balance
        val received = history.findViewById<TextView>(R.id.avt_cp_chla_tv_today_amount)
        assertEquals("20", received.text.toString())
        val days = history.findViewById<TabLayout>(R.id.avt_cp_chla_tab_layout)
        // the day tabs show their words: the last one, today's, reads 오늘. and its day of the week on one line
        val today = days.getTabAt(days.tabCount - 1)!!.customView!!.findViewById<TextView>(R.id.avt_cp_lrdh_tv_day)
        // The last tab is today's. Its label must be laid out with a width, start with its prefix
        // text and stay on a single line.
        assertTrue(today.isShown && today.text.startsWith("오늘.") && today.width > 0 && today.lineCount == 1)
        // The tab before the last is yesterday's; selecting it must swap the list and the received
        // total.
        days.getTabAt(days.tabCount - 2)!!.select()
        ticking { shows(history.window.decorView, "어제 받은 캐시").takeIf { it } }
        assertFalse(shows(history.window.decorView, "오늘 쓴 캐시"))
        assertEquals("30", received.text.toString())
        // a day that fails to load (the server can't be reached) says so and offers a retry, which loads the day
        offline()
        // Reselecting today while offline makes that day's load fail, which shows the error label
        // and the retry button.
        days.getTabAt(days.tabCount - 1)!!.select()
        val retry = ticking { history.findViewById<View>(R.id.avt_cp_crwvl_button_retry).takeIf { it.isShown } }
        assertTrue(shows(history.window.decorView, history.getString(R.string.avtcb_label_list_error)))
        online()
        retry.performClick()
        ticking { shows(history.window.decorView, "오늘 쓴 캐시").takeIf { it } }
        assertFalse(retry.isShown)
    }

    /**
     * With `sdkType` "cashmore", `launchView` reports failure for a guest. After the user becomes
     * a member it succeeds and opens the CashMore main screen with its guide dialog on top.
     */
    @Test
    fun aChannelingAppOpensCashMoreForAMemberWithItsGuideAndMenu() {
        reward.sdkType = "cashmore"
        val builder = channeling()
        assertEquals("a guest gets no CashMore", false, launchView(builder))
        member(reward.user(AppConstants.Account.accessToken)!!)
        assertEquals(true, launchView(builder))
        val cashMore = opened<CashMoreMainActivity>(host)
        // The guide dialog covers the menu, so it is dismissed before a menu item is tapped.
        ticking { (ShadowDialog.getLatestDialog() as? CashMoreGuideDialog)?.takeIf { it.isShowing } }.dismiss()
        tap(cashMore, "아메리카노")
        opened<PickMainActivity>(cashMore)
    }

    /**
     * `useMainCloseButton(true)` makes the main screen show a close icon. Clicking it must finish
     * the activity.
     */
    @Test
    fun aChannelingAppThatAsksForTheMainCloseButtonClosesCashMoreWithIt() {
        reward.sdkType = "cashmore"
        val builder = channeling { it.useMainCloseButton(true) }
        // This guest launch's result is left unchecked; the test checks only the member launch
        // that follows.
        launchView(builder)
        member(reward.user(AppConstants.Account.accessToken)!!)
        assertEquals(true, launchView(builder))
        val cashMore = opened<CashMoreMainActivity>(host)
        ticking { cashMore.findViewById<View>(R.id.avt_cm_mf_iv_close).takeIf { it.isShown } }.performClick()
        assertTrue(cashMore.isFinishing)
    }

    /**
     * The server links app "AB12CD" to "linked-app" with password "123456". A three-character code
     * is rejected by length before any request, and a wrong six-digit password raises the link's
     * `compareCount` to 1. The right password then switches the SDK's app and account.
     */
    @Test
    fun aSignedOutChannelingUserSignsInWithAnAuthCodeAndPassword() {
        reward.sdkType = "cashmore"
        reward.addApp("linked-app", "linked-secret")
        reward.linkApp("AB12CD", "linked-app", "연결된 앱", "123456")
        val builder = channeling()
        // Clears the SDK's sign-in, so `launchView` takes the signed-out path and shows the login
        // dialog.
        signOut()
        builder.launchView(host, object : ILaunchViewCallback {
            override fun onSuccess() = Unit
            override fun onFailure() = Unit
        })
        ticking { (ShadowDialog.getLatestDialog() as? CashMoreLoginDialog)?.takeIf { it.isShowing } }.findViewById<View>(R.id.avt_cm_ld_bt_auth_code).performClick()
        // The code dialog is recognised by its code field, because the latest dialog may still be
        // the login dialog for a few ticks.
        val code = ticking { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.avt_cm_lacd_ti_code) != null } }
        code.findViewById<EditText>(R.id.avt_cm_lacd_ti_code).setText("AB1")
        code.findViewById<View>(R.id.avt_cm_lacd_bt_confirm).performClick()
        assertEquals(host.getString(R.string.avt_cm_login_auth_code_dialog_length_error), code.findViewById<TextInputLayout>(R.id.avt_cm_lacd_tily_code).error)
        code.findViewById<EditText>(R.id.avt_cm_lacd_ti_code).setText("AB12CD")
        code.findViewById<View>(R.id.avt_cm_lacd_bt_confirm).performClick()
        val password = ticking { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.avtCmPidTvNum0) != null } }
        // the keypad's keys are tapped by the digits they show
        fun enter(digits: String) = digits.forEach { tap(password.window!!.decorView, it.toString()) }
        enter("111111")
        ticking { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && it.findViewById<View>(R.id.avt_cm_wpd_tv_confirm) != null } }
            .findViewById<View>(R.id.avt_cm_wpd_tv_confirm).performClick()
        assertEquals("a wrong password counts a try", 1, reward.linkedApps["AB12CD"]!!.compareCount)
        enter("123456")
        // the SDK switches to the linked app, signed in as the user's member account there, and opens CashMore
        // with its guide and its menu
        ticking { ZenrovelSDK.appID.takeIf { it == "linked-app" } }
        // The access token the SDK now holds must resolve, on the server, to the linked app's
        // member user.
        assertEquals(reward.linkedApps["AB12CD"]!!.member, ticking { reward.user(AppConstants.Account.accessToken) })
        val cashMore = opened<CashMoreMainActivity>(host)
        ticking { (ShadowDialog.getLatestDialog() as? CashMoreGuideDialog)?.takeIf { it.isShowing } }.dismiss()
        tap(cashMore, "아메리카노")
        opened<PickMainActivity>(cashMore)
    }

    /**
     * Sets app data with an OAuth token and `LOGIN_TYPE1`, then signs out. With no linked apps,
     * the launch fails and opens the account-not-exist screen. With two linked apps, it shows a
     * picker, and choosing the second switches the SDK to "app-two".
     */
    @Test
    fun aChannelingUserSignedInElsewhereFindsNoAccountOrPicksOneOfTheLinkedApps() {
        reward.sdkType = "cashmore"
        val builder = channeling()
        CashButtonConfig.appData = ZenrovelAppData(oAuth = "kakao-token", loginType = ZenrovelSDK.LoginType.LOGIN_TYPE1)
        signOut()
        assertEquals(false, launchView(builder))
        opened<CashMoreAccountNotExistActivity>(host)
        reward.addApp("app-one", "secret-one")
        reward.addApp("app-two", "secret-two")
        reward.linkApp("CODE01", "app-one", "첫째 앱", "111111")
        reward.linkApp("CODE02", "app-two", "둘째 앱", "222222")
        // Signs out again, because the first attempt may have left sign-in state behind; the
        // second launch must start from the same signed-out point.
        signOut()
        builder.launchView(host, object : ILaunchViewCallback {
            override fun onSuccess() = Unit
            override fun onFailure() = Unit
        })
        val apps = ticking { (ShadowDialog.getLatestDialog() as? CashMoreSelectAppsDialog)?.takeIf { it.isShowing } }
        tap(apps.window!!.decorView, "둘째 앱")
        ticking { ZenrovelSDK.appID.takeIf { it == "app-two" } }
        assertEquals("app-two", ticking { reward.user(AppConstants.Account.accessToken) }.appID)
    }

    /** The host app's channeling builder, built for its user (signs in with LOGIN_TYPE1) with the host's options. */
    private fun channeling(options: (ChannelingBuilder.Builder) -> Unit = {}): ChannelingBuilder {
        var built: ChannelingBuilder? = null
        ChannelingBuilder.Builder(ZenrovelUserData("partner-user")).apply(options).build(host, object : IChannelingBuilderCallback {
            override fun onBuildCompleted(builder: ChannelingBuilder) {
                built = builder
            }
        })
        return ticking { built }
    }

    /**
     * Turns the launch callbacks into a Boolean, waiting until one of them fires: true on success,
     * false on failure.
     */
    private fun launchView(builder: ChannelingBuilder): Boolean {
        var launched: Boolean? = null
        builder.launchView(host, object : ILaunchViewCallback {
            override fun onSuccess() {
                launched = true
            }

            override fun onFailure() {
                launched = false
            }
        })
        return ticking { launched }
    }

    /** The SDK forgets its sign-in, as on a host app's fresh start. */
    private fun signOut() {
        ZenrovelSDK::class.java.getDeclaredMethod("clear").apply { isAccessible = true }.invoke(ZenrovelSDK)
    }

    @After
    fun forgetChanneling() {
        // the SDK keeps the host's user, app data and close-button choice in the process: leave them as a host app's next start finds them
        for ((name, value) in listOf("profileData" to null, "appData" to ZenrovelAppData(loginType = ZenrovelSDK.LoginType.NONE), "loginType" to ZenrovelSDK.LoginType.NONE, "useCashButtonChannelingCloseButton" to false)) {
            // Writes the SDK's private fields by reflection, so the profile is null, app data and
            // login type are `NONE`, and the channeling close button is off.
            ZenrovelSDK::class.java.getDeclaredField(name).apply { isAccessible = true }.set(ZenrovelSDK, value)
        }
        // and the cash-button settings the next test's SDK starts from
        reward.sdkType = "cashbutton"
        var synced: Boolean? = null
        AppDataStore.AppSettings.synchronization { synced = true }
        ticking { synced }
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

    /**
     * Waits for the most recent dialog that is currently showing; a dialog that has been dismissed
     * is skipped.
     */
    private fun latestDialog(): Dialog = ticking { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }

    /** Taps the clickable view around the text that shows this. */
    private fun tap(screen: Activity, text: String) = tap(screen.window.decorView, text)

    /**
     * Climbs from the matched view to the first ancestor with a click listener, since the text is
     * often a child of the clickable row.
     */
    private fun tap(root: View, text: String) {
        var view: View = ticking { find(root, text) }
        while (!view.hasOnClickListeners()) view = view.parent as View
        view.performClick()
    }

    /**
     * Searches depth first and returns the first visible `TextView` whose whole text equals
     * `text`. Hidden subtrees are skipped entirely, and unlike `shows`, partial matches do not
     * count.
     */
    private fun find(root: View, text: String): View? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView -> root.takeIf { it.text?.toString() == text }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), text) }
        else -> null
    }
}
