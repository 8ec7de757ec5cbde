package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.graphics.Rect
import com.zenrovel.sdk.cashbutton.core.entity.base.OfferWallJourneyType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.OfferWallActionParcel
import android.content.pm.PackageInfo
import android.os.Looper
import android.os.SystemClock
import android.telephony.TelephonyManager
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.webkit.WebResourceRequest
import android.webkit.WebView
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.snackbar.Snackbar
import com.zenrovel.sdk.cashbutton.CashButtonExample
import com.zenrovel.sdk.cashbutton.CashButtonExample.Companion.place
import com.zenrovel.sdk.cashbutton.CashButtonJobsTest
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.builder.CashButtonBuilder
import com.zenrovel.sdk.cashbutton.builder.IButtonBuilderCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchButtonCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchViewCallback
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.BoxStatusType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.platform.PlatformDeviceManager
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.adboard.RewardCpcBannerView
import com.zenrovel.sdk.cashbutton.core.widget.dialog.AttendanceBoxPopupDialog
import com.zenrovel.sdk.cashbutton.ui.cashbutton.CashButtonMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.attendancebox.AttendanceBoxViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.cashbox.CashBoxViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.contact.ContactInquiryActivity
import com.zenrovel.sdk.cashbutton.ui.common.history.CashHistoryListActivity
import com.zenrovel.sdk.cashbutton.ui.common.cpc.CpcInAppBrowserActivity
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteFriendMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.invite.InviteInputCodeActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.newspick.NewsPickViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.offerwall.OfferWallViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.poppopbox.PopPopBoxViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.randomreward.RandomRewardViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteListActivity
import com.zenrovel.sdk.cashbutton.ui.common.roulette.RouletteViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.ticket.CashTicketAcquireActivity
import com.zenrovel.sdk.cashbutton.ui.common.ticket.RvTicketAcquireActivity
import android.Manifest
import android.content.Context
import android.view.WindowManager
import android.widget.CompoundButton
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.widget.bottomtab.BottomTabMenuView
import com.zenrovel.sdk.cashbutton.core.service.CashPopControlService
import com.zenvitec.buzzad.benefit.BuzzAdBenefit
import com.zenvitec.freshWorkManager
import io.mattcarroll.hover.TabView
import org.robolectric.Robolectric
import org.robolectric.android.controller.ServiceController
import org.robolectric.shadow.api.Shadow
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWindowManagerImpl
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

/** The earn screens, each opened the way the SDK opens it; each reward lands in the user's history on the stand-in. */
class EarnScreensTest : SignedInScreens() {
    private val user get() = reward.user(AppConstants.Account.accessToken)!!

    /** Runs the main looper's clock on (animations, debounces, delayed posts) until value() gives non-null. */
    private fun <T> after(timeoutMs: Long = 20000, value: () -> T?): T {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            value()?.let { return it }
            if (System.currentTimeMillis() > end) throw AssertionError("timed out")
            Thread.sleep(10)
        }
    }

    /**
     * With the settings and the profile synced, opens the roulette list and taps its ticket button [buttonId] once
     * [receivable] tickets are counted (the button ignores taps in its first half second).
     */
    private fun tapTicketButton(buttonId: Int, receivable: () -> Int): RouletteListActivity {
        var synced = 0
        AppDataStore.AppSettings.synchronization { synced++ }
        AppDataStore.Account.getProfile { _, _ -> synced++ }
        await { (synced == 2).takeIf { it } }
        RouletteListActivity.start(host)
        val list = opened<RouletteListActivity>(host)
        val button = list.findViewById<View>(buttonId).findViewById<View>(R.id.avt_cp_ctabl_ly_content)
        after { receivable().takeIf { it > 0 } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        return list
    }

    private fun touch(view: View) {
        val time = SystemClock.uptimeMillis()
        view.dispatchTouchEvent(MotionEvent.obtain(time, time, MotionEvent.ACTION_DOWN, 1f, 1f, 0))
        view.dispatchTouchEvent(MotionEvent.obtain(time, time + 50, MotionEvent.ACTION_UP, 1f, 1f, 0))
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
    }

    /** The visible TextView under root whose text contains part. */
    private fun find(root: View, part: String): TextView? = when {
        root.visibility != View.VISIBLE -> null
        root is TextView -> root.takeIf { it.text?.toString()?.contains(part) == true }
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { find(root.getChildAt(it), part) }
        else -> null
    }

    private fun ancestor(view: View, id: Int): View = if (view.id == id) view else ancestor(view.parent as View, id)

    /** The list row that holds view. */
    private fun row(view: View): View = if (view.parent is RecyclerView) view else row(view.parent as View)

    private fun snackbarShows(activity: Activity, part: String): Boolean? =
        find(activity.window.decorView, part)?.let { true }

    /**
     * What a user does: the host launches the floating cash button (the host app runs WorkManager, which the button's
     * notification service schedules on) and a tap on it opens the dashboard. Gives the button's layout.
     */
    private fun openDashboard(): CashButtonLayout {
        freshWorkManager(host.application)
        var layout: CashButtonLayout? = null
        CashButtonBuilder.Builder().build(host, object : IButtonBuilderCallback {
            override fun onBuildCompleted(builder: CashButtonBuilder) {
                builder.launchButton(host, launchCallback = object : ILaunchButtonCallback {
                    override fun onSuccess(launched: CashButtonLayout?) { layout = launched }
                    override fun onFailure(message: String) = throw AssertionError(message)
                })
            }
        })
        touch(after { layout?.findViewById<View>(R.id.avt_cp_base_overlay_cashButtonView)?.takeIf { it.visibility == View.VISIBLE } })
        after { layout!!.isDashBoardShow().takeIf { it } }
        return layout!!
    }

    /** A view a user can see and tap: shown, with a size. */
    private fun seen(view: View?): View? = view?.takeIf { it.isShown && it.width > 0 && it.height > 0 }

    @Test
    fun theCashBoxFromTheNotificationOpensOnceADay() {
        // Android 14 throws when a receiver of an app that targets it names no export flag; Robolectric checks on request
        System.setProperty("robolectric.validateReceiverExportFlags", "true")
        try {
            var synced = false
            AppDataStore.CashBox.synchronization { synced = true }
            await { synced.takeIf { it } }
            LandingHelper.landingFromService(host, FlowerBroadcast.ACTION_NAME_CASH_BOX_LANDING)
            val box = opened<CashBoxViewActivity>(host)
            // the ads have no fill: the box fills and waits for its taps
            after { (box.boxStep == BoxStatusType.BOX_WELCOME).takeIf { it } }
            val image = box.findViewById<View>(R.id.avt_cp_cbaa_iv_cash_box)
            repeat(10) { touch(image) }
            after { (box.boxStep == BoxStatusType.BOX_OPEN_COMPLETE).takeIf { it } }
            assertEquals("the box paid once", listOf("cashbox"), user.history.map { it.get("subject").asString })
            // opened today: the notification's landing now opens the app instead of the box
            after { AppDataStore.CashBox.isAvailable.not().takeIf { it } }
            LandingHelper.landingFromService(host, FlowerBroadcast.ACTION_NAME_CASH_BOX_LANDING) { code ->
                assertEquals("Zenrovel.Notify.Action.CashBox.Not_Available", code)
            }
        } finally {
            System.clearProperty("robolectric.validateReceiverExportFlags")
        }
    }

    @Test
    @Config(shadows = [CashButtonExample.PlayServicesInstalled::class])
    fun theDashboardsAttendanceButtonOpensTheAttendanceBox() {
        // the open dashboard shows the attendance button while a box waits and no coin is collected; its tap opens the
        // offerwall tab with the box's popup; its tip says so over the buttons, clear of the account line
        val layout = openDashboard()
        val tip = after { seen(layout.findViewById(R.id.avt_cp_base_dashboard_bubbletips))?.takeIf { shows(it, host.getString(R.string.zenrovel_string_attendance_box_open_tips)) } }
        assertTrue(!Rect.intersects(tip.place(), layout.findViewById<View>(R.id.avt_cp_base_tv_nickname).place()))
        after { seen(layout.findViewById(R.id.avt_cp_base_attendance_box_button)) }.performClick()
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        val open = after {
            seen(dashboard.supportFragmentManager.fragments.filterIsInstance<AttendanceBoxPopupDialog>().firstOrNull()?.view?.findViewById(R.id.avt_cp_cabpdl_attendance_box_exe_button))
        }
        open.performClick()
        val box = opened<AttendanceBoxViewActivity>(dashboard)
        after { (box.boxStep == BoxStatusType.BOX).takeIf { it } }
        val image = box.findViewById<View>(R.id.avt_cp_abaa_iv_attendance_box)
        repeat(10) { touch(image) }
        after { (box.boxStep == BoxStatusType.BOX_OPEN_COMPLETE).takeIf { it } }
        // the button's start-up pays its own rewards too: the box paid once
        assertEquals(1, user.history.count { it.get("subject").asString == "attendanceBox" })
        // opened today: the tab's attendance button says the box is not ready
        after { AppDataStore.AttendanceBox.isAvailable.not().takeIf { it } }
        dashboard.findViewById<View>(R.id.avt_cp_omf_base_attendanceBoxButton).performClick()
        after { snackbarShows(dashboard, dashboard.getString(R.string.zenrovel_string_attendance_box_toast_is_not_available_info_message)) }
    }

    @Test
    @Config(qualifiers = "w360dp-h720dp") // a phone's screen: the list shares it with two ticket buttons and the board
    fun aRouletteSpinTakesATicketAndPays() {
        user.tickets = 1
        // Robolectric gives each test fresh preferences while the SDK's settings stay in memory: read them again
        var synced = false
        AppDataStore.AppSettings.synchronization { synced = true }
        await { synced.takeIf { it } }
        LandingHelper.executeLanding(host, AppLandingType.ROULETTE)
        val list = opened<RouletteListActivity>(host)
        val title = after { find(list.window.decorView, "매일 룰렛") }
        row(title).performClick()
        val game = after { shadowOf(list).nextStartedActivity }.let {
            Robolectric.buildActivity(RouletteViewActivity::class.java, it).setup().get()
        }
        // no one has won yet: the game says so, and the list's winner board gives its tips, naming no winner
        after { game.findViewById<View>(R.id.avt_cp_rva_rcv_winner_list).takeIf { !it.isShown } }
        assertEquals(game.getString(R.string.zenrovel_string_who_won_null), game.findViewById<TextView>(R.id.avt_cp_rva_tv_winner_list_null).takeIf { it.isShown }?.text?.toString())
        assertEquals("1시간에 2장씩 티켓을 모아", find(list.findViewById(R.id.avt_cp_rla_rcv_winner_list), "1시간")?.text.toString())
        // the game's cost arrives with the ticket count; the play button ignores taps in its first half second
        after { game.findViewById<TextView>(R.id.avt_cp_rva_tv_cash_ticket_need_count).text.takeIf { it.isNotEmpty() } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        assertEquals(true, game.findViewById<View>(R.id.avt_cp_rva_ly_roulette_play).isEnabled)
        game.findViewById<View>(R.id.avt_cp_rva_ly_roulette_play).performClick()
        after(30000) { game.findViewById<View>(R.id.avt_cp_rva_ly_roulette_result_container).takeIf { it.visibility == View.VISIBLE } }
        assertEquals("the ticket is spent", 0, user.tickets)
        val paid = user.history.single().get("cash").asInt
        assertTrue(game.findViewById<TextView>(R.id.avt_cp_rva_iv_roulette_result_text).text.startsWith("$paid "))
        // no ticket left: the play button stays off
        assertEquals(false, game.findViewById<View>(R.id.avt_cp_rva_ly_roulette_play).isEnabled)
    }

    @Test
    fun theCashTicketIsCollectedFromTheRouletteListOnceADay() {
        // a user the SDK need not ask for an age collects without ads (the ads have no fill here)
        user.ageVerified = false
        val list = tapTicketButton(R.id.avt_cp_rla_button_cash_ticket_acquire) { AppDataStore.TicketCondition.receivableCount }
        // the button says how often a ticket comes (the settings' period) and how many a day
        assertTrue(shows(list.findViewById(R.id.avt_cp_rla_button_cash_ticket_acquire), "1시간마다 티켓을 받을 수 있습니다. (하루 3회)"))
        val ticket = opened<CashTicketAcquireActivity>(list)
        val piece = ticket.findViewById<View>(R.id.avt_cp_ctaa_iv_cash_ticket_piece)
        val tips = ticket.findViewById<TextView>(R.id.avt_cp_ctaa_tv_cash_ticket_acquire_tips)
        after { tips.takeIf { it.text.toString() == ticket.getString(R.string.zenrovel_string_cash_ticket_acquire_collect_tip) } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        repeat(10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            piece.performClick()
        }
        after { (user.tickets == 1).takeIf { it } }
        // the day's last ticket is taken: the screen says so and closes
        user.ticketsGiven[java.time.LocalDate.now().toString() + ":1"] = 3
        val again = Robolectric.buildActivity(CashTicketAcquireActivity::class.java).setup().get()
        val dialog = after { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        assertTrue(shows(dialog.window!!.decorView, again.getString(R.string.zenrovel_string_cash_ticket_already_received_all_your_tickets)))
        assertEquals(1, user.tickets)
    }

    @Test
    fun anOfferwallAdOpensItsDetailAndAsksForTheInstall() {
        LandingHelper.executeLanding(host, AppLandingType.OFFERWALL)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        val title = after { find(dashboard.window.decorView, "퍼즐 게임 설치하기") }
        row(title).performClick()
        val view = opened<OfferWallViewActivity>(dashboard)
        // the detail shows the server's impression of the ad once bound (an install ad's button: 참여하기, wired)
        val confirm = after { view.findViewById<TextView>(R.id.avt_cp_ova_button_confirm).takeIf { it.hasOnClickListeners() } }
        assertEquals("참여하기", confirm.text.toString())
        assertEquals(1, user.offerwallImpressions)
        // not installed yet: validating asks to install first and pays nothing
        view.findViewById<View>(R.id.avt_cp_ova_button_validate).performClick()
        val dialog = after { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shows(it.window!!.decorView, view.getString(R.string.zenrovel_string_not_installed_click_after_installation)) } }
        assertTrue(dialog.isShowing)
        assertEquals(0, user.cash)
    }

    @Test
    fun anOfferwallClickTellsTheServerThePhonesCarrier() {
        shadowOf(host.application.getSystemService(TelephonyManager::class.java)).setNetworkOperatorName("KT")
        CashButtonJobsTest.AdIdService.install(host.application, "ad-id-1")
        LandingHelper.executeLanding(host, AppLandingType.OFFERWALL)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        row(after { find(dashboard.window.decorView, "퍼즐 게임 설치하기") }).performClick()
        val view = opened<OfferWallViewActivity>(dashboard)
        after { view.findViewById<TextView>(R.id.avt_cp_ova_button_confirm).takeIf { it.hasOnClickListeners() } }.performClick()
        assertEquals("KT", after { user.offerwallClickCarriers["ow-game"] })
    }

    @Test
    fun aClickedUnrewardedOfferwallAdOpensItsRewardInquiry() {
        // a member who clicked the install ad an hour ago and got nothing for it
        user.provider = "direct"
        var synced = false
        AppDataStore.Account.getProfile { _, _ -> synced = true }
        await { synced.takeIf { it } }
        user.offerwallClicks["ow-game"] = "click-1"
        user.offerwallClickTimes["ow-game"] = java.time.OffsetDateTime.now().minusHours(1)
        LandingHelper.executeLanding(host, AppLandingType.OFFERWALL)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        row(after { find(dashboard.window.decorView, "퍼즐 게임 설치하기") }).performClick()
        val view = opened<OfferWallViewActivity>(dashboard)
        // the participating ad's detail offers the inquiry, which opens the form about the ad
        after { view.findViewById<View>(R.id.avt_cp_ova_tv_reward_inquiry).takeIf { it.isShown && it.hasOnClickListeners() } }.performClick()
        val form = opened<ContactInquiryActivity>(view)
        assertEquals("퍼즐 게임 설치하기", form.findViewById<TextView>(R.id.avt_cp_cia_header_title).text.toString())
    }

    @Test
    @Config(shadows = [CashButtonExample.PlayServicesInstalled::class])
    fun aNewsArticleFromTheDashboardsNewsTabPaysOnceAfterItsCountdown() {
        // the open dashboard's tab bar: its news tab opens the feed tab on the news page; the bar keeps no tab marked
        val layout = openDashboard()
        val bar = layout.findViewById<BottomTabMenuView>(R.id.avt_cp_base_bottom_tab_menu_view)
        after { seen(find(bar, "뉴스")) }.performClick()
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        assertEquals(BottomTabMenuType.NONE, bar.getCurrentTab())
        val title = after { seen(find(dashboard.window.decorView, "오늘의 소식 1")) }
        ancestor(title, R.id.avt_cp_lrbpl_wrap_content).performClick()
        val article = opened<NewsPickViewActivity>(dashboard)
        // the reward waits for a ten-second countdown, then for the reader's scroll
        val countdown = article.findViewById<View>(R.id.avt_cp_npva_ly_reward_progress_animation_group)
        after(30000) { countdown.takeIf { it.visibility != View.VISIBLE } }
        article.findViewById<android.webkit.WebView>(R.id.avt_cp_npva_wv_view).scrollTo(0, 1)
        // the button's start-up pays its own rewards too: wait on the article's
        after { user.history.singleOrNull { it.get("subject").asString == "뉴스 읽기" } }
        assertEquals(listOf("news-1"), user.newsRead)
    }

    @Test
    fun anInviteCodePaysBothAndAUsedOneShowsItsMessage() {
        // a guest is asked to link an account first: the invitee is a member
        user.provider = "direct"
        var synced = false
        AppDataStore.Account.getProfile { _, _ -> synced = true }
        await { synced.takeIf { it } }
        val inviter = reward.addUser("demo-app")
        LandingHelper.executeLanding(host, AppLandingType.INVITE)
        val main = opened<InviteFriendMainActivity>(host)
        main.findViewById<View>(R.id.avt_cp_ifma_button_input_code).performClick()
        val input = opened<InviteInputCodeActivity>(main)
        val code = input.findViewById<EditText>(R.id.avt_cp_iica_et_invite_code)
        val confirm = input.findViewById<View>(R.id.avt_cp_iica_input_code_confirm)
        code.setText("x")
        confirm.performClick()
        assertTrue("a code of the wrong form never leaves the phone", after { snackbarShows(input, input.getString(R.string.zenrovel_string_invite_wrong_code)) })
        code.setText(inviter.userID.substring(0, 8))
        confirm.performClick()
        // the stand-in marks the invitee before it pays the two: wait for the inviter's pay, the last step
        after { (inviter.cash == 100).takeIf { it } }
        assertEquals(inviter.userID, user.invitedBy)
        assertEquals(100, user.cash)
        assertEquals(100, inviter.cash)
        // a second code: the server refuses it and the screen shows why
        val other = reward.addUser("demo-app")
        val again = Robolectric.buildActivity(InviteInputCodeActivity::class.java).setup().get()
        again.findViewById<EditText>(R.id.avt_cp_iica_et_invite_code).setText(other.userID.substring(0, 8))
        again.findViewById<View>(R.id.avt_cp_iica_input_code_confirm).performClick()
        after { snackbarShows(again, "이미 초대 코드를 입력했습니다.") }
        assertEquals(0, other.cash)
    }
    @Test
    fun theMoreTabsSwitchStartsTheCashPopWhosePopPopBoxPaysOnceADay() {
        var synced = false
        AppDataStore.PopPopBox.synchronization { synced = true }
        await { synced.takeIf { it } }
        user.cash = 500
        var balance: Int? = null
        AppDataStore.Cash.synchronization { cash, _ -> balance = cash }
        await { balance }
        val (pop, content) = openCashPop()
        // the cash pop's content screen shows the SDK's toolbar and utility row (its holder's and handler's views)
        assertTrue(content.findViewById<View>(R.id.avt_cp_ccct_cashpop_iv_toolbar_header).isShown)
        // the toolbar shows the user's balance; its tap opens the cash history
        val cash = after { seen(content.findViewById(R.id.avt_cp_cctbl_cashpop_tv_toolbar_balance)) as TextView? }
        assertEquals("500", cash.text.toString())
        ancestor(cash, R.id.avt_cp_cctbl_cashpop_ly_toolbar_balance).performClick()
        assertEquals(CashHistoryListActivity::class.java.name, shadowOf(content).nextStartedActivity.component!!.className)
        val button = content.findViewById<View>(R.id.avt_ccbul_cashpop_bottom_utility_poppop_box_view)
        assertTrue(button.isShown)
        // the button ignores taps in its first half second
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        val box = opened<PopPopBoxViewActivity>(content)
        after { (box.boxStep == BoxStatusType.BOX_WELCOME || box.boxStep == BoxStatusType.BOX).takeIf { it } }
        val image = box.findViewById<View>(R.id.avt_cp_pbaa_iv_poppop_box)
        repeat(10) { touch(image) }
        after { (box.boxStep == BoxStatusType.BOX_OPEN_COMPLETE).takeIf { it } }
        assertEquals("the box paid once", listOf("poppopbox"), user.history.map { it.get("subject").asString })
        // opened today: the row's button says the box is not ready
        after { AppDataStore.PopPopBox.isAvailable.not().takeIf { it } }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        button.performClick()
        after { snackbarShows(content, content.getString(R.string.zenrovel_string_poppop_box_toast_is_not_available_info_message_in_pop)) }
        pop.destroy()
    }

    @Test
    fun aPopUnitWithoutAFeedUnitStartsTheCashPop() {
        // the app's settings name a pop unit and no feed unit; the user keeps the cash pop on and it may draw over apps
        val app = host.application
        reward.benefitPopUnitID = "pop-unit"
        benefit.ads["pop-unit"] = benefit.ads["feed-unit"]!!
        var synced = false
        AppDataStore.AppSettings.synchronization { synced = true }
        await { synced.takeIf { it } }
        PrefRepository.BuzzBenefit.feedUnitID = ""
        PrefRepository.Account.allowCashPopNotificationBar = true
        ShadowSettings.setCanDrawOverlays(true)
        resetBenefit()
        // the benefit SDK inits with the pop alone; a screen's next init starts the cash pop
        ZenviTecHelper.init(app)
        ZenviTecHelper.init(app)
        after { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == CashPopControlService::class.java.name } }
        resetBenefit()
    }

    /**
     * With a pop unit in the app's settings, the More tab's cash-pop switch starts the cash pop (the benefit Pop
     * with the SDK's toolbar, header and utility row); a tap on its icon opens its content screen.
     * Gives the pop's control service (to destroy) and the content screen.
     */
    private fun openCashPop(): Pair<ServiceController<CashPopControlService>, Activity> {
        val app = host.application
        reward.benefitPopUnitID = "pop-unit"
        benefit.ads["pop-unit"] = benefit.ads["feed-unit"]!!
        var synced = false
        AppDataStore.AppSettings.synchronization { synced = true }
        await { synced.takeIf { it } }
        // the benefit SDK inits anew with the settings' pop unit, as in a fresh process
        resetBenefit()
        freshWorkManager(app)
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(app).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        AvtDashBoardMainActivity.start(host, MainParcel(BottomTabMenuType.MORE))
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        await { BuzzAdBenefit.getUserProfile()?.sessionKey }
        dashboard.findViewById<CompoundButton>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked = true
        // the notification bar is off: the cash pop asks to turn it on too
        after { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }.findViewById<View>(R.id.avt_cp_cmdl_button_positive).performClick()
        val start = after { generateSequence { shadowOf(app).nextStartedService }.firstOrNull { it.component?.className == CashPopControlService::class.java.name } }
        val service = Robolectric.buildService(CashPopControlService::class.java, start).create().startCommand(0, 1)
        val windows = Shadow.extract<ShadowWindowManagerImpl>(app.getSystemService(Context.WINDOW_SERVICE) as WindowManager)
        touch(windows.views.filterIsInstance<TabView>().single())
        val open = after { shadowOf(app).nextStartedActivity }
        @Suppress("UNCHECKED_CAST")
        return service to Robolectric.buildActivity(Class.forName(open.component!!.className) as Class<Activity>, open).setup().get()
    }

    @Test
    fun aRewardVideoTicketWithNoAdFillSaysTheAdsAreInsufficient() {
        // an age-verified user: the reward video's button always asks for the age first
        val list = tapTicketButton(R.id.avt_cp_rla_button_cash_ticket_rv_acquire) { AppDataStore.RvTicketCondition.receivableCount }
        val ticket = opened<RvTicketAcquireActivity>(list)
        // the reward video has no fill (the ad networks' stand-ins): no ticket, the screen says why
        after { snackbarShows(ticket, ticket.getString(R.string.zenrovel_string_cash_ticket_advertisement_is_insufficient)) }
        assertEquals(0, user.tickets)
    }
    @Test
    fun anOfferwallInstallAdPaysOnceAfterItsClickAndTheInstall() {
        // the phone's Play services: the store is there and the advertising-ID service answers on its binder
        CashButtonJobsTest.AdIdService.install(host.application, "ad-id-1")
        LandingHelper.executeLanding(host, AppLandingType.OFFERWALL)
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        row(after { find(dashboard.window.decorView, "퍼즐 게임 설치하기") }).performClick()
        val screen = Robolectric.buildActivity(OfferWallViewActivity::class.java, after { shadowOf(dashboard).nextStartedActivity }).setup()
        val view = screen.get()
        val badge = view.findViewById<View>(R.id.avt_cp_ova_iv_badge)
        after { view.findViewById<TextView>(R.id.avt_cp_ova_button_confirm).takeIf { it.hasOnClickListeners() } }.performClick()
        // the click goes out after the advertising-ID lookup on that lookup's own thread: wait for the store it opens
        val store = after { shadowOf(view.application).nextStartedActivity }
        assertEquals("market://details?id=com.example.puzzle", store.dataString)
        assertTrue(user.offerwallClicks.containsKey("ow-game"))
        // installed from the store, the user comes back: validate once the detail has bound the ad as participating
        screen.pause().stop()
        shadowOf(view.packageManager).installPackage(PackageInfo().apply { packageName = "com.example.puzzle" })
        screen.restart().start().resume()
        after { badge.takeIf { it.visibility == View.VISIBLE } }
        view.findViewById<View>(R.id.avt_cp_ova_button_validate).performClick()
        val message = view.getString(R.string.zenrovel_string_cash_has_been_earned_please_check_your_accumulation_details)
        val dialog = after { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shows(it.window!!.decorView, message) } }
        assertEquals(30, user.cash)
        assertEquals(listOf("ow-game"), user.offerwallRewarded)
        // confirmed, the detail closes and tells the tab the ad is rewarded
        dialog.findViewById<View>(R.id.avt_cp_cmdl_button_positive).performClick()
        assertTrue(view.isFinishing)
        val result = shadowOf(view).resultIntent.getParcelableExtra<OfferWallActionParcel>("parcel:offerwall-action-result")!!
        assertEquals(OfferWallJourneyType.COMPLETED_REWARDED, result.journeyState)
        // opened again, the rewarded ad's click is refused: the detail says why and tells the tab to drop the ad
        row(find(dashboard.window.decorView, "퍼즐 게임 설치하기")!!).performClick()
        val again = opened<OfferWallViewActivity>(dashboard)
        after { again.findViewById<TextView>(R.id.avt_cp_ova_button_confirm).takeIf { it.hasOnClickListeners() } }.performClick()
        after { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing && shows(it.window!!.decorView, "이미 참여한 광고입니다.") } }
        assertTrue(shadowOf(again).resultIntent.getParcelableExtra<OfferWallActionParcel>("parcel:offerwall-action-result")!!.hidden)
        assertEquals(30, user.cash)
    }

    @Test
    @Config(shadows = [CashButtonExample.PlayServicesInstalled::class])
    fun theCpcBannerOfTheDashboardOpensItsPageInTheAppAndPaysTheVisitOnce() {
        // the app's settings put the Quantumbit CPC in the dashboard's reward banner
        reward.rewardBanners.add("apiQuantumbit")
        // a device with Play services, whose advertising id an earlier opening of the dashboard looked up and stored
        CashButtonJobsTest.AdIdService.install(host.application, "ad-id-1")
        PlatformDeviceManager.requestDeviceADID(host, false) { }
        await { PrefRepository.Account.adid.takeIf { it == "ad-id-1" } }
        var synced = 0
        AppDataStore.AppSettings.synchronization { synced++ }
        AppDataStore.Account.getProfile { _, _ -> synced++ }
        await { (synced == 2).takeIf { it } }
        // the host app runs WorkManager (the dashboard's notification bar schedules on it)
        freshWorkManager(host.application)
        // a host's launchView opens the dashboard screen (the SDK skips a start within half a second of the last);
        // the open dashboard requests its banners
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        CashButtonBuilder.Builder().build(host, object : IButtonBuilderCallback {
            override fun onBuildCompleted(builder: CashButtonBuilder) = builder.launchView(host, object : ILaunchViewCallback {
                override fun onSuccess() {}
                override fun onFailure() = throw AssertionError("launchView failed")
            })
        })
        val main = opened<CashButtonMainActivity>(host)
        val banner = after { main.findViewById<RewardCpcBannerView>(R.id.avt_cp_cbml_reard_cpc_banner) }
        val source = RewardCpcBannerView::class.java.getDeclaredField("bannerView").apply { isAccessible = true }
        // the ad's page loads in the banner's WebView (Robolectric loads nothing: the page-finished callback is sent)
        val page = after { (source.get(banner) as? ViewGroup)?.getChildAt(0) as? WebView }
        shadowOf(page).webViewClient.onPageFinished(page, null)
        val point = banner.findViewById<TextView>(R.id.avt_cp_cbrl_reward_cpc_banner_point)
        after { point.takeIf { it.visibility == View.VISIBLE && it.text.contains("5") } }
        // a tap on the banner (the click cover over its page) opens the ad's landing page in the app
        (page.parent as ViewGroup).getChildAt(1).performClick()
        val browser = opened<CpcInAppBrowserActivity>(main)
        val landing = reward.baseUrl() + "/image/cpc-landing.png"
        // the landing page loads: its main-frame request, then its page-finished callback, as a WebView sends them
        val web = browser.findViewById<WebView>(R.id.avtCpQbvWvView)
        val request = object : WebResourceRequest {
            override fun getUrl() = android.net.Uri.parse(landing)
            override fun isForMainFrame() = true
            override fun isRedirect() = false
            override fun hasGesture() = false
            override fun getMethod() = "GET"
            override fun getRequestHeaders() = emptyMap<String, String>()
        }
        shadowOf(web).webViewClient.shouldInterceptRequest(web, request)
        shadowOf(web).webViewClient.onPageFinished(web, landing)
        // after the visit's countdown the reward is asked for once, and the screen says it was paid
        after { browser.takeIf { snackbarShows(it, it.getString(R.string.zenrovel_string_reward_cpc_complete_message)) == true } }
        assertEquals(user.cpcClicks.keys.toList(), user.cpcRewarded)
        assertEquals(listOf(5), user.history.filter { it.get("subject").asString == "광고 방문 적립" }.map { it.get("cash").asInt })
    }

    @Test
    @Config(shadows = [CashButtonExample.PlayServicesInstalled::class])
    fun theRandomRewardPopupOnTheOpenDashboardPaysItsClickOnceAfterTheCountdown() {
        // the popup asks an age-verified user alone: the profile says so
        var synced = false
        AppDataStore.Account.getProfile { _, _ -> synced = true }
        await { synced.takeIf { it } }
        // the popup shows once a display interval: an earlier test's dashboard may have shown it on this device
        PrefRepository.RandomReward.displayInterval = 0L
        val layout = openDashboard()
        // the open dashboard asks for the ad; a tap on its image takes part and opens the landing under a countdown
        touch(after { seen(layout.findViewById(R.id.avtcb_crr_iv_adview)) })
        val screen = opened<RandomRewardViewActivity>(host)
        // the stand-in's landing page loads (a WebView here loads nothing: its client hears the page finish)
        val landed = { it: RandomRewardViewActivity ->
            val page = it.findViewById<WebView>(R.id.avt_cp_qbv_wv_view)
            val url = shadowOf(page).lastLoadedUrl
            assertTrue(url, url.startsWith(reward.baseUrl()))
            page.webViewClient.onPageFinished(page, url)
        }
        landed(screen)
        // the button's start-up paid its own rewards too: the random reward's pay is the stand-in's last step
        val paid = { user.history.count { it.get("subject").asString == "랜덤 리워드" } }
        after { (paid() == 1).takeIf { it } }
        assertEquals(user.advertiseBoxClicks.keys.toList(), user.advertiseBoxPaid)
        after { snackbarShows(screen, screen.getString(R.string.zenrovel_string_reward_cpc_complete_message)) }
        // the screen made again from its intent (as after a rotation) counts the same click down again: refused
        val again = Robolectric.buildActivity(RandomRewardViewActivity::class.java, screen.intent).setup().get()
        landed(again)
        after { snackbarShows(again, "이미 적립된 광고입니다.") }
        assertEquals(1, paid())
    }
}
