/*
 * Robolectric tests that walk the cash button SDK's account, profile, support, inquiry,
 * notification-permission and inspection screens through taps and typing. Each result is checked
 * both on screen and in the reward server's record of the user. The helpers wait until a view is
 * shown before acting on it, tap only enabled views, and find dialogs and list rows by the text
 * they show. Codes the server "sent" are read from its record, so a step moves on only once the
 * screen before it has really made its request.
 */
package com.zenrovel.sdk.cashbutton.ui

import android.app.Activity
import android.Manifest
import android.content.pm.PackageManager
import android.view.ViewGroup
import android.webkit.WebView
import androidx.recyclerview.widget.RecyclerView
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.builder.CashButtonBuilder
import com.zenrovel.sdk.cashbutton.builder.IButtonBuilderCallback
import com.zenrovel.sdk.cashbutton.builder.ILaunchViewCallback
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.entity.parcel.RewardInquiryParcel
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.ui.common.contact.ContactInquiryActivity
import com.zenrovel.sdk.cashbutton.ui.common.inspection.InspectionActivity
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.CommonTermsViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.TermsListActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.TermsViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.permission.AvtNotifyPermissionActivity
import android.app.Dialog
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import android.widget.EditText
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.LandingHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.AppLandingType
import com.zenrovel.sdk.cashbutton.core.entity.base.BottomTabMenuType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.MainParcel
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.account.verify.VerifyPhoneNumberActivity
import com.zenrovel.sdk.cashbutton.ui.common.channeltalk.ChannelTalkWebViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.contact.ContactListActivity
import com.zenrovel.sdk.cashbutton.ui.common.license.LicenseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.AvtDashBoardMainActivity
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.faq.FaqActivity
import com.zenvitec.freshWorkManager
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import java.time.Duration

/** The account, profile and support screens as the dashboard's More tab and the button open them. */
class AccountScreensTest : SignedInScreens() {
    /**
     * Waits until the view exists and is shown; isShown also requires every ancestor to be
     * visible.
     */
    private fun <V : View> Activity.view(id: Int): V = await { findViewById<V>(id)?.takeIf { it.isShown } }

    /** Taps a view the user can tap: shown and enabled. */
    private fun Activity.tap(id: Int) = view<View>(id).also { assertTrue(it.isEnabled) }.performClick()

    /** Taps the words a user sees (shown, with a size): the touch lands on the clickable view under them. */
    private fun Activity.tapText(text: String) {
        // Searches the view tree depth first and skips hidden branches; a TextView matches only
        // with exactly this text and a laid-out size, so zero-size copies are passed over.
        fun find(v: View): View? = when {
            !v.isShown -> null
            v is TextView -> v.takeIf { it.text.toString() == text && it.width > 0 && it.height > 0 }
            v is ViewGroup -> (0 until v.childCount).firstNotNullOfOrNull { find(v.getChildAt(it)) }
            else -> null
        }
        var view = await { find(window.decorView) }
        // Climbs the parents to the first clickable view, where a real touch on the text would be
        // handled.
        while (!view.isClickable) view = view.parent as View
        view.performClick()
    }

    private fun Activity.type(id: Int, text: String) = view<EditText>(id).setText(text)

    /** The showing dialog that shows text. */
    private fun dialog(text: String): Dialog =
        await { ShadowDialog.getShownDialogs().lastOrNull { it.isShowing && shows(it.window!!.decorView, text) } }

    /**
     * Presses the dialog's positive button to close it before the next step.
     */
    private fun Dialog.confirm() = findViewById<View>(R.id.avt_cp_cmdl_button_positive).performClick()

    /**
     * takeIf turns false into null, so await keeps waiting until the text appears.
     */
    private fun Activity.showsText(text: String) = assertTrue(await { shows(window.decorView, text).takeIf { it } })

    /** The code the stand-in "texted" (one a test), and a wrong one beside it. */
    private fun sentCode(): String = await { reward.codes.values.singleOrNull() }

    /**
     * Shifts each digit up by one, wrapping 9 to 0, so every position differs from the real code;
     * for example, 4091 becomes 5102.
     */
    private fun wrong(code: String) = code.map { '0' + ((it - '0' + 1) % 10) }.joinToString("")

    /**
     * The server's record of the user holding the SDK's current access token.
     */
    private fun me() = reward.user(AppConstants.Account.accessToken)!!

    /** The list row (a RecyclerView's child) that shows text. */
    private fun row(root: View, text: String): View? = when {
        // A row is a direct child of a RecyclerView that shows the text anywhere inside it, so
        // clicking it reaches the item's own handler.
        root.parent is RecyclerView && shows(root, text) -> root
        root is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { row(root.getChildAt(it), text) }
        else -> null
    }

    @Test
    fun aGuestJoinsStepByStepAndTheServerLinksTheAccount() {
        // the More tab's guest row opens the account screen
        AvtDashBoardMainActivity.start(host, MainParcel(BottomTabMenuType.MORE))
        // Each screen is taken as opened by the one that launched it, so the test follows the real
        // navigation chain.
        val dashboard = opened<AvtDashBoardMainActivity>(host)
        dashboard.tap(R.id.avt_cp_mmf_tv_account_guest_authenticate)
        val join = opened<AccountRegisterActivity>(dashboard)
        join.tap(R.id.avt_cp_arf_button_join)
        join.type(R.id.avt_cp_ajpvf_et_phone_number, "01012345678")
        join.tap(R.id.avt_cp_ajpvf_button_next)
        // a wrong code shows the server's message and empties the field
        val code = sentCode()
        join.type(R.id.avt_cp_ajpvcf_et_phone_verify_input, wrong(code))
        join.tap(R.id.avt_cp_ajpvcf_button_confirm)
        dialog("인증번호가 올바르지 않습니다.").confirm()
        join.type(R.id.avt_cp_ajpvcf_et_phone_verify_input, code)
        join.tap(R.id.avt_cp_ajpvcf_button_confirm)
        join.tap(R.id.avt_cp_ajtf_cb_terms_check_all)
        join.tap(R.id.avt_cp_ajtf_button_next)
        join.type(R.id.avt_cp_ajnf_et_nickname, "캐시왕")
        join.tap(R.id.avt_cp_ajnf_button_next)
        // no gender chosen: the form asks for one
        join.tap(R.id.avt_cp_ajgf_button_next)
        dialog("성별을 선택해 주세요").confirm()
        // With female chosen, the same Next button moves on to the age step.
        join.tap(R.id.avt_cp_ajgf_ly_gender_female)
        join.tap(R.id.avt_cp_ajgf_button_next)
        // Next waits for a year
        assertFalse(join.view<View>(R.id.avt_cp_ajaf_button_next).isEnabled)
        join.type(R.id.avt_cp_ajaf_et_age, "1990")
        // the year replaced at once by one out of range: Next names the range instead of sending 1990
        join.type(R.id.avt_cp_ajaf_et_age, "1800")
        join.tap(R.id.avt_cp_ajaf_button_next)
        dialog("년 사이에 태어난 분만").confirm()
        // or by the range's last year: Next waits for the age checkbox
        join.type(R.id.avt_cp_ajaf_et_age, "1990")
        // The upper year is read from AppConstants, so the test follows the SDK's current limit
        // rather than a fixed year.
        join.type(R.id.avt_cp_ajaf_et_age, AppConstants.Account.ageRange.second.toString())
        assertFalse(join.view<View>(R.id.avt_cp_ajaf_button_next).isEnabled)
        join.type(R.id.avt_cp_ajaf_et_age, "1990")
        // Back at 1990, Next is enabled and moves on to the email step.
        join.tap(R.id.avt_cp_ajaf_button_next)
        join.type(R.id.avt_cp_ajef_et_email, "me@example.com")
        join.tap(R.id.avt_cp_ajef_button_next)
        // the complete step links the guest: the server holds the form and the screen shows the recovery code
        val user = await { reward.user(AppConstants.Account.accessToken)?.takeIf { it.provider == "recovery" } }
        // Female is stored as F, and the birth year as the string that was typed.
        assertEquals(listOf("01012345678", "캐시왕", "F", "1990", "me@example.com"), listOf(user.phone, user.nickname, user.gender, user.birthDate, user.email))
        join.showsText(user.recoveryCode)
    }

    @Test
    fun aLinkedAccountIsRecoveredByItsPhone() {
        // Gives the signed-in account a phone and a known recovery code on the server, so a
        // recovery by phone can find it.
        val account = me().apply {
            phone = "01098765432"
            recoveryCode = "recovery-code-1"
        }
        // Kept so the test can show that the SDK moves to a different token after recovery.
        val before = account.token
        AccountRegisterActivity.start(host, false)
        val recovery = opened<AccountRegisterActivity>(host)
        recovery.tap(R.id.avt_cp_arf_button_recovery)
        // a code the server doesn't know shows its message
        recovery.type(R.id.avt_cp_arcf_et_code, "unknown-code")
        recovery.tap(R.id.avt_cp_arcf_button_next)
        dialog("복구 코드를 확인해 주세요.").confirm()
        // lost the code: the phone finds it
        recovery.type(R.id.avt_cp_arcf_et_code, "")
        recovery.tap(R.id.avt_cp_arcf_button_lost)
        recovery.type(R.id.avt_cp_arpvf_et_phone_number, "01098765432")
        recovery.tap(R.id.avt_cp_arpvf_button_next)
        recovery.type(R.id.avt_cp_arpvcf_et_verify_code, sentCode())
        recovery.tap(R.id.avt_cp_arpvcf_button_confirm)
        // ifEmpty turns an empty field into null, so await waits until the lookup has filled the
        // code in.
        assertEquals("recovery-code-1", await { recovery.view<EditText>(R.id.avt_cp_arcf_et_code).text.toString().ifEmpty { null } })
        recovery.tap(R.id.avt_cp_arcf_button_next)
        // the SDK signs in with the account's new token and tells so
        assertNotEquals(before, await { AppConstants.Account.accessToken.takeIf { it == account.token && it != before } })
        // the screen tells so after its three seconds' wait
        assertTrue(await {
            // Advances the main looper's clock by half a second on each poll, so the screen's
            // delayed message is eventually posted.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500))
            shows(recovery.window.decorView, "계정이 복구됐어요.").takeIf { it }
        })
    }

    @Test
    fun theButtonsPhonePromptVerifiesThePhone() {
        // Started directly, as the button starts it, not through the dashboard.
        VerifyPhoneNumberActivity.start(host)
        val verify = opened<VerifyPhoneNumberActivity>(host)
        verify.type(R.id.avt_cp_avpnif_et_phone_number, "01055556666")
        verify.tap(R.id.avt_cp_avpnif_button_next)
        verify.type(R.id.avt_cp_avpncf_et_verify_code, sentCode())
        verify.tap(R.id.avt_cp_avpncf_button_confirm)
        verify.showsText("휴대폰 번호 인증이 완료됐어요.")
        // The server now holds the verified phone for the signed-in account.
        assertEquals("01055556666", me().phone)
    }

    @Test
    fun eachProfileRowEditsItsValueOnTheServer() {
        ProfileActivity.start(host, WindowStyleParcel(WindowStyleType.NORMAL))
        val profile = opened<ProfileActivity>(host)

        profile.tap(R.id.avt_cp_pfa_ly_nickname)
        // The edit screen's class is not named; whatever activity the profile opens next is used.
        opened<Activity>(profile).apply {
            // a nickname taken on the server: its message
            type(R.id.avt_cp_pna_et_nickname, "관리자")
            tap(R.id.avt_cp_pna_button_next)
            dialog("이미 사용 중인 닉네임입니다.").confirm()
            // the submit trims as the field does while typing: a trailing blank is dropped
            type(R.id.avt_cp_pna_et_nickname, "새이름 ")
            tap(R.id.avt_cp_pna_button_next)
            dialog("닉네임이 변경됐어요.").confirm()
        }
        // Awaited because the server record changes only after the request completes.
        assertEquals("새이름", await { me().nickname.takeIf { it == "새이름" } })

        profile.tap(R.id.avt_cp_pfa_ly_age)
        opened<Activity>(profile).apply {
            type(R.id.avt_cp_paa_et_age, "1985")
            tap(R.id.avt_cp_paa_button_next)
        }
        assertEquals("1985", await { me().birthDate.takeIf { it == "1985" } })

        profile.tap(R.id.avt_cp_pfa_ly_gender)
        opened<Activity>(profile).apply {
            tap(R.id.avt_cp_pga_ly_gender_male)
            tap(R.id.avt_cp_pga_button_confirm)
        }
        // Male is stored as M.
        assertEquals("M", await { me().gender.takeIf { it == "M" } })

        profile.tap(R.id.avt_cp_pfa_ly_email)
        opened<Activity>(profile).apply {
            type(R.id.avt_cp_pea_et_email, "new@example.com")
            tap(R.id.avt_cp_pea_button_confirm)
        }
        assertEquals("new@example.com", await { me().email.takeIf { it == "new@example.com" } })

        // the linked apps row lists the apps of the account
        reward.linkApp("auth-1", "other-app", "다른 앱", "pw")
        profile.tap(R.id.avt_cp_pfa_ly_app_link)
        // The linked app appears under its display name.
        opened<Activity>(profile).showsText("다른 앱")

        // the profile shows what was saved when it comes back
        Robolectric.buildActivity(ProfileActivity::class.java, Intent(host, ProfileActivity::class.java)).setup().get().apply {
            showsText("새이름")
            showsText("1985")
            showsText("new@example.com")
        }
    }

    @Test
    fun theProfilesPhoneRowChangesThePhoneWithItsCode() {
        ProfileActivity.start(host, WindowStyleParcel(WindowStyleType.NORMAL))
        val profile = opened<ProfileActivity>(host)
        profile.tap(R.id.avt_cp_pfa_ly_phone)
        val phone = opened<Activity>(profile)
        phone.type(R.id.avt_cp_ppaa_et_phone_number, "01077778888")
        phone.tap(R.id.avt_cp_ppaa_button_next)
        // The code step is a further activity, opened from the phone screen.
        opened<Activity>(phone).apply {
            val code = sentCode()
            type(R.id.avt_cp_ppaca_et_input_code, wrong(code))
            tap(R.id.avt_cp_ppaca_button_confirm)
            dialog("인증번호가 올바르지 않습니다.").confirm()
            type(R.id.avt_cp_ppaca_et_input_code, code)
            tap(R.id.avt_cp_ppaca_button_confirm)
            showsText("휴대폰 번호가 변경됐어요.")
        }
        assertEquals("01077778888", me().phone)
    }

    @Test
    fun theMoreTabsSupportMenusOpenTheirScreens() {
        AvtDashBoardMainActivity.start(host, MainParcel(BottomTabMenuType.MORE))
        val dashboard = opened<AvtDashBoardMainActivity>(host)

        // Menus are tapped by their visible label; tapText climbs from the label to the clickable
        // row.
        dashboard.tapText("공지사항")
        val notices = opened<NoticeListActivity>(dashboard)
        // each screen's header shows its title
        notices.showsText("공지사항")
        notices.showsText("서비스 오픈")
        row(notices.window.decorView, "서비스 오픈")!!.performClick()
        val notice = opened<NoticeViewActivity>(notices)
        notice.showsText("서비스 오픈")
        // The notice body is loaded into the WebView as HTML data, not from a URL.
        assertTrue(await { shadowOf(notice.findViewById<WebView>(R.id.avt_cp_nva_wb_content)).lastLoadData?.data?.takeIf { "<p>서비스 오픈</p>" in it } } != null)
        // The NOTICE landing type opens the notice list straight from the host as well.
        LandingHelper.executeLanding(host, AppLandingType.NOTICE)
        opened<NoticeListActivity>(host)

        dashboard.tapText("자주 묻는 질문")
        // apply returns the activity, so both the title and a question are checked on the same FAQ
        // screen.
        opened<FaqActivity>(dashboard).apply { showsText("자주 묻는 질문") }.showsText("휴대폰 번호는 왜 인증해야 하나요?")

        dashboard.tapText("오픈소스 라이선스")
        opened<LicenseActivity>(dashboard).apply { showsText("오픈소스 라이선스") }.showsText("Apache 2.0")

        // the terms list shows each term; a row opens its page
        dashboard.tapText("약관 및 정책")
        val terms = opened<TermsListActivity>(dashboard)
        terms.showsText("약관 및 정책")
        terms.showsText("서비스 이용약관")
        row(terms.window.decorView, "개인정보 처리방침")!!.performClick()
        val term = opened<TermsViewActivity>(terms)
        // The privacy row's page is loaded by URL, and that URL contains the /privacy path.
        assertTrue(shadowOf(term.findViewById<WebView>(R.id.avt_cp_tva_wv_view)).lastLoadedUrl.contains("/privacy"))

        dashboard.tapText("적립 문의")
        opened<ContactListActivity>(dashboard).showsText("적립 문의")

        // the chat asks for consent first, then opens the chat page with the user's details
        dashboard.tap(R.id.avt_cp_mmf_ly_suggestion)
        // The consent dialog is the latest one shown; its read-all link opens the privacy terms,
        // then the check box and Allow open the chat.
        val consent = await { ShadowDialog.getLatestDialog()?.takeIf { it.isShowing } }
        consent.findViewById<View>(R.id.avtCpCctadTvReadAll).performClick()
        val privacy = opened<CommonTermsViewActivity>(dashboard)
        assertTrue(shadowOf(privacy.findViewById<WebView>(R.id.avt_cp_ctva_wv_terms_view)).lastLoadedUrl.contains("privacy"))
        consent.findViewById<View>(R.id.avtCpCctadCbAllowCheck).performClick()
        consent.findViewById<View>(R.id.avtCpCctadBtAllow).performClick()
        val chat = opened<ChannelTalkWebViewActivity>(dashboard)
        val url = shadowOf(chat.findViewById<WebView>(R.id.avt_cp_ctwva_web_view)).lastLoadedUrl
        // The chat page is a bundled asset opened with query parameters, among them memberId set
        // to the server's user id.
        assertTrue(url, url.startsWith("file:///android_asset/channel_talk.html?") && url.contains("memberId=${me().userID}"))
    }

    @Test
    fun aMissingRewardInquiryReachesTheServerAndTheContactList() {
        // the offerwall's ad opens the inquiry form for its reward
        ContactInquiryActivity.startForResult(host, RewardInquiryParcel(advertiseID = "ad-1", title = "광고 1"))
        val form = opened<ContactInquiryActivity>(host)
        form.showsText("참여한 광고의 이름과 참여 시각을 적어 주세요.")
        // An empty name is rejected with a dialog before anything is sent.
        form.type(R.id.avt_cp_cia_et_name, "")
        form.tap(R.id.avt_cp_cia_button_inquiry)
        dialog("이름을 입력해 주세요.").confirm()
        form.type(R.id.avt_cp_cia_et_name, "홍길동")
        form.type(R.id.avt_cp_cia_et_phone_num_front, "010")
        form.type(R.id.avt_cp_cia_et_phone_num_middle, "1234")
        form.type(R.id.avt_cp_cia_et_phone_num_back, "5678")
        form.type(R.id.avt_cp_cia_et_content, "설치했는데 적립되지 않았어요.")
        form.tap(R.id.avt_cp_cia_cb_agree_service)
        form.tap(R.id.avt_cp_cia_button_inquiry)
        dialog("문의를 보냈어요.").confirm()
        // After a successful submit, the form finishes itself.
        assertTrue(form.isFinishing)
        // The server holds exactly one inquiry for this user, titled with the ad's title.
        assertEquals("광고 1", me().contacts.single().asJsonObject.get("title").asString)
        ContactListActivity.start(host)
        opened<ContactListActivity>(host).apply {
            // The contact list shows the new inquiry under its ad title, with a pending status.
            showsText("광고 1")
            showsText("확인 중")
        }
    }

    @Test
    fun theNotificationPermissionScreenTurnsTheCashBarOn() {
        // the host app runs WorkManager, which the cash bar's service schedules on
        freshWorkManager(host.application)
        // the More tab's switch and the box guides open it from Android 13 on
        assertTrue(AvtNotifyPermissionActivity.startCheckBuildSdkVersion(host))
        val screen = opened<AvtNotifyPermissionActivity>(host)
        screen.tap(R.id.avt_npa_bt_request_notify)
        // Robolectric records the permission request the screen made; its request code and
        // permission list are fed back below.
        val request = shadowOf(screen).lastRequestedPermission
        assertEquals(listOf(Manifest.permission.POST_NOTIFICATIONS), request.requestedPermissions.toList())
        // Granted in the shadow and then reported through the result callback, as the system does
        // after the user accepts.
        shadowOf(screen.application).grantPermissions(Manifest.permission.POST_NOTIFICATIONS)
        screen.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, intArrayOf(PackageManager.PERMISSION_GRANTED))
        // Granting turns the notification-bar preference on, and the screen closes itself.
        assertTrue(PrefRepository.Account.allowNotificationBar)
        assertTrue(screen.isFinishing)
    }

    @Test
    fun anInspectionShowsTheServersNotice() {
        var builder: CashButtonBuilder? = null
        // The build result arrives through the callback, so the builder is awaited before use.
        CashButtonBuilder.Builder().build(host, object : IButtonBuilderCallback {
            override fun onBuildCompleted(built: CashButtonBuilder) {
                builder = built
            }
        })
        await { builder }
        // The server now reports an inspection; the cash sync picks this up and sets
        // ZenrovelSDK.inspecting.
        reward.inspection = true
        AppDataStore.Cash.synchronization { _, _ -> }
        // Waits for the sync to set the flag before launching.
        await { ZenrovelSDK.inspecting.takeIf { it } }
        // the host's launch opens the inspection screen while the SDK is inspecting (it ignores a launch
        // within half a second of the clock's start)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        builder!!.launchView(host, object : ILaunchViewCallback {
            override fun onSuccess() = Unit
            override fun onFailure() = Unit
        })
        // The host's launch lands on the inspection screen, which shows the server's notice.
        opened<InspectionActivity>(host).showsText("서비스 점검 중입니다.")
        reward.inspection = false
    }
}
