/*
 * Builds and drives the SDK's "more" settings screen: menu rows open notice, terms, license, FAQ,
 * contact, profile and registration screens, an account area is shown for guests or members, and
 * switches control the notification bar, cash pop, cash screen and, when
 * ZenrovelSDK.isHaruWeatherApp is true, separate cash display and cash notify flags.
 * onCompleteViewBinding sets texts and listeners and then calls viewBaseProfileBind, which picks
 * one of two switch-binding paths through notiViewBinding. onResume reconciles the switches with
 * current permissions and PrefRepository flags, and turns stored flags off when post-notification
 * permission is missing. PrefRepository is the shared state: switches are set from it and their
 * listeners write it back. receiveFlowerObserver refreshes the header balance or rebinds the
 * account area when broadcast actions arrive.
 */
package com.zenrovel.sdk.cashbutton.ui.common.more

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.AttendanceMissionHelper
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.common.cashscreen.CashScreenHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.FlowerAction
import com.zenrovel.sdk.cashbutton.core.flow.FlowerBroadcast
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.dialog.ChannelTalkAllowDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyMainMoreFragmentBinding
import com.zenrovel.sdk.cashbutton.ui.common.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.common.channeltalk.ChannelTalkWebViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.contact.ContactListActivity
import com.zenrovel.sdk.cashbutton.ui.faq.FaqActivity
import com.zenrovel.sdk.cashbutton.ui.common.license.LicenseActivity
import com.zenrovel.sdk.cashbutton.ui.common.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.common.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.common.permission.AvtNotifyPermissionActivity
import com.zenrovel.sdk.cashbutton.ui.common.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.TermsListActivity

/**
 * The fragment is its own click listener for every menu row, and onClick dispatches on the view
 * id. A new row therefore needs both a setOnClickListener call in onCompleteViewBinding and a
 * branch in onClick.
 */
internal class MoreMainFragment : MainBaseFragment<AvtcbLyMainMoreFragmentBinding>(), View.OnClickListener {

    companion object {
        const val CODE = "00000"
        /**
         * NAME is interpolated into the onResume log message.
         */
        const val NAME = "MoreMainFragment"

        /**
         * Returns a fresh instance without arguments, so the fragment carries no start-up Bundle
         * state.
         */
        fun createInstance(): MoreMainFragment {
            return MoreMainFragment()
        }
    }

    /**
     * In-memory copy of PrefRepository.OfferWall.hiddenItems. It is reloaded on every onResume and
     * emptied by the restore button, and its emptiness decides the restore button's background and
     * which snackbar text is shown.
     */
    private var hiddenItems: Array<String> = arrayOf()

    override fun onClick(v: View?) {
        // v may be null; a null id matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.avt_cp_mmf_tv_notice -> {
                NoticeListActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_terms -> {
                TermsListActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_license -> {
                LicenseActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_faq -> {
                FaqActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_contact_reward -> {
                ContactListActivity.start(parentActivity)
            }
            R.id.avt_cp_mmf_tv_linked_my_profile -> {
                ProfileActivity.start(parentActivity, WindowStyleParcel(WindowStyleType.NORMAL))
            }
            // The guest authenticate row and the guest name row both open the same registration
            // screen, with false as its flag.
            R.id.avt_cp_mmf_tv_account_guest_authenticate -> {
                AccountRegisterActivity.start(parentActivity, false)
            }
            R.id.avt_cp_mmf_tv_account_guest_name -> {
                AccountRegisterActivity.start(parentActivity, false)
            }
            R.id.avt_cp_mmf_ly_suggestion -> {
                // Without stored consent for local user info, a consent dialog is shown instead of
                // the web chat. The dialog appears only when the fragment still has an activity
                // and that activity is not finishing.
                if (PrefRepository.Account.allowLocalUserInfo.not()) {
                    activity?.let {
                        if (!it.isFinishing) {
                            // onClick already runs on the main thread, so runOnUiThread executes
                            // the block immediately rather than posting it.
                            it.runOnUiThread {
                                ChannelTalkAllowDialog(it).show()
                            }
                        }
                    }
                } else {
                    // With consent already stored, the chat screen opens directly and no dialog is
                    // shown.
                    ChannelTalkWebViewActivity.start(parentActivity)
                }
            }
            R.id.avt_cp_mmf_tv_contact_cash_button -> {
                // The contact address comes from a string resource, and an implicit ACTION_VIEW
                // intent lets the system pick the app that handles that URI.
                val intent = Intent(Intent.ACTION_VIEW)
                intent.data = Uri.parse(getString(R.string.zenrovel_link_cash_button_contact))
                startActivity(intent)
            }
            R.id.avt_cp_mmf_bt_hide_offerwall_restore -> {
                // Restoring empties the list both in memory and in PrefRepository; apply writes
                // the empty array to the preference before it is assigned to the field. It then
                // recolours the button, raises isRefreshOfferwallList on the parent activity and
                // shows a snackbar. With nothing hidden, only the "nothing to restore" snackbar
                // appears.
                if (hiddenItems.isNotEmpty()) {
                    hiddenItems = emptyArray<String>().apply {
                        PrefRepository.OfferWall.hiddenItems = this
                    }
                    hiddendOfferWallRestoreButtonConditionCheck()
                    parentActivity.isRefreshOfferwallList = true
                    parentActivity.showSnackBar(R.string.zenrovel_string_offerwall_hide_restore_toast)
                } else {
                    parentActivity.showSnackBar(R.string.zenrovel_string_offerwall_hide_restore_nothing_toast)
                }
            }
            R.id.avt_cp_mmf_ly_attendance_mission -> {
                // Uses the fragment's activity, so when the fragment is detached, activity is null
                // and nothing is shown.
                activity?.let { AttendanceMissionHelper.show(it) }
            }
        }
    }

    override fun onCompleteViewBinding() {
        // The version label is a fixed literal, not a value read from package info.
        binding.avtCpMmfTvVersionName.text = "V1.7.11.152"
        // The resource text goes through getInAppPointName before it is displayed.
        binding.avtCpMmfTvAccountGuestAuthenticate.text = getString(R.string.zenrovel_string_start_account_authenticate).getInAppPointName()

        binding.avtCpMmfTvAccountGuestName.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfTvAccountGuestAuthenticate.setOnClickListener(this@MoreMainFragment)

        binding.avtCpMmfTvNotice.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfTvTerms.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfTvLicense.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfTvFaq.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfTvContactReward.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfLySuggestion.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfTvLinkedMyProfile.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfLyAttendanceMission.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfTvContactCashButton.setOnClickListener(this@MoreMainFragment)
        binding.avtCpMmfBtHideOfferwallRestore.setOnClickListener(this@MoreMainFragment)
        // The three service labels are format strings filled with the same escaped literal as
        // their only argument. Each resource therefore needs exactly one placeholder; a second one
        // would make String.format throw MissingFormatArgumentException.
        binding.avtCpMmfTvScreenService.text = String.format(
            getString(R.string.zenrovel_string_screen_service),
            "\uce90\uc2dc\ubc84\ud2bc"
        )

        binding.avtCpMmfTvCashpopService.text = String.format(
            getString(R.string.zenrovel_string_cashpop_service),
            "\uce90\uc2dc\ubc84\ud2bc"
        )

        binding.avtCpMmfTvContactCashButton.text = String.format(
            getString(R.string.zenrovel_string_contact_cash_button),
            "\uce90\uc2dc\ubc84\ud2bc"
        )

        // The header's close action is delegated to the parent activity.
        binding.avtCpMmfHeader.actionClose {
            parentActivity.actionClose()
        }

        // useModifyProfile drives two rows in opposite directions: when it is true the
        // profile-link row is shown and the attendance mission row is hidden, and when it is false
        // the reverse.
        binding.avtCpMmfLyLinkedMyProfile.visibility = if (ZenrovelSDK.useModifyProfile) {
            View.VISIBLE
        } else {
            View.GONE
        }

        binding.avtCpMmfLyAttendanceMission.visibility = if (ZenrovelSDK.useModifyProfile) {
            View.GONE
        } else {
            View.VISIBLE
        }


        // The span runs from 0 to message.length, so every character is underlined; a 6-character
        // text gets a span over 0..6.
        val message: String = getString(R.string.zenrovel_string_contact)
        val content = SpannableString(message)
        content.setSpan(UnderlineSpan(), 0, message.length, 0)
        binding.avtCpMmfTvSuggestion.text = content

        // Called last because it also binds all the switches and their listeners. It is called
        // again on sign-up and profile-update broadcasts.
        viewBaseProfileBind()
    }

    override fun onResume() {
        // Permissions may change while the user is in system settings, so the switch states are
        // rechecked here on every resume.
        super.onResume()

        LogTracer.i {
            """
                $NAME -> onResume { 
                    isLandingPermissionSetting: ${parentActivity.isLandingCheckPermission},
                    isFinishing : ${parentActivity.isFinishing},
                    Notification-isAllow: ${PrefRepository.Account.allowNotificationBar},
                    CashPop-isAllow: ${PrefRepository.Account.allowCashPopNotificationBar}
                    
                }
                
            """.trimIndent()
        }

        // 캐시팝 서비스
        if (parentActivity.isFinishing.not() && parentActivity.isLandingCheckPermission) {
            // The cash pop switch is re-read from the overlay permission only when the parent
            // activity recorded a permission landing through isLandingCheckPermission and is not
            // finishing.
            binding.avtCpMmfSwitchCashpopService.isChecked = ZenviTecHelper.hasOverlayPermissionForCashPop(parentActivity)
        }

        // Both branches keep one rule: a stored "on" flag without post-notification permission is
        // unchecked in the view and persisted as false. Because the listeners are already
        // attached, each isChecked change below also runs the matching listener whenever the
        // checked state actually changes.
        if (ZenrovelSDK.isHaruWeatherApp) {
            if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                // The permission is read once here and reused for all three flags below.
                val allowPostNotification = NotifyHelper.checkAllowPostNotifyPermission(parentActivity)
                // 하루앱 캐시 표시
                if (parentActivity.isFinishing.not() && PrefRepository.NotificationBar.useCash && allowPostNotification.not()) {
                    binding.avtCpMmfSwitchHaruNotifyService.isChecked = false
                    PrefRepository.NotificationBar.useCash = false
                }

                // 하루앱 캐시 알림
                if (parentActivity.isFinishing.not() && PrefRepository.NotificationBar.useCashNotify && allowPostNotification.not()) {
                    binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = false
                    PrefRepository.NotificationBar.useCashNotify = false
                }

                // 캐시팝
                if (parentActivity.isFinishing.not() && PrefRepository.Account.allowCashPopNotificationBar && allowPostNotification.not()) {
                    binding.avtCpMmfSwitchCashpopService.isChecked = false
                    PrefRepository.Account.allowCashPopNotificationBar = false
                }
            }
        } else {
            // 캐시알림
            if (parentActivity.isFinishing.not() && PrefRepository.Account.allowNotificationBar) {
                // With the flag on and permission present, the notification service is started
                // again. If the cash pop switch is also on, the overlay permission is rechecked
                // through checkOverLayPermissionForPop. Without permission, the flag is cleared.
                if (NotifyHelper.checkAllowPostNotifyPermission(parentActivity)) {
                    binding.avtCpMmfSwitchNotifyService.isChecked = true
                    CashNotifyService.start(parentActivity)
                    if (binding.avtCpMmfSwitchCashpopService.isChecked) {
                        checkOverLayPermissionForPop()
                    }
                } else {
                    binding.avtCpMmfSwitchNotifyService.isChecked = false
                    PrefRepository.Account.allowNotificationBar = false
                }
            }
            // Runs after the block above, so a flag cleared there is seen here as well. For
            // example, with allowNotificationBar true and permission revoked, the flag becomes
            // false above and then both switches are unchecked here.
            if (parentActivity.isFinishing.not() && PrefRepository.Account.allowNotificationBar.not()) {
                binding.avtCpMmfSwitchNotifyService.isChecked = false
                binding.avtCpMmfSwitchCashpopService.isChecked = false
            }
        }

        // Reloaded from preferences on each resume so the restore button colour matches the stored
        // list.
        hiddenItems = PrefRepository.OfferWall.hiddenItems
        hiddendOfferWallRestoreButtonConditionCheck()
    }

    override fun receiveFlowerObserver(action: FlowerAction, extras: Bundle) {
        // Only cash update, sign-up and profile-update actions do anything; every other action
        // falls into the empty else branch.
        when (action) {
            FlowerAction.ACTION_NAME_CASH_UPDATE -> {
                LogTracer.i {
                    """
                    |FLOWER-ACTION-NAME_CASH_UPDATE
                """.trimMargin()
                }
                // Cash updates only refresh the header balance; the account area is left as it is.
                binding.avtCpMmfHeader.refreshBalance()
            }
            FlowerAction.ACTION_NAME_SIGN_UP,
            FlowerAction.ACTION_NAME_PROFILE_UPDATE -> {
                // A failure while rebinding the account area is logged and not propagated out of
                // the observer.
                try {
                    LogTracer.i { "-Flower-ACTION-NAME_SWITCH_USER" }
                    viewBaseProfileBind()
                } catch (e: Exception) {
                    LogTracer.e {
                        """
                        | setLiveFlowObserver Action Exception
                        | >>> ${e.message}
                        |
                        | 꽃 옵저버 초기화는 리포지토리의 수신 관련 처리 전후로 이루어진 후에 초기화 처리 한다.
                    """.trimMargin()
                    }
                }
            }
            else -> {
                // no-nothing
            }
        }
    }

    /**
     * After the parent reports a notification setting change, the three stored flags are copied
     * into their switches. Any resulting change of checked state also runs that switch's listener.
     */
    override fun receiveHaruNotificationSetting() {
        super.receiveHaruNotificationSetting()

        binding.avtCpMmfSwitchHaruNotifyService.isChecked = PrefRepository.NotificationBar.useCash
        binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = PrefRepository.NotificationBar.useCashNotify
        binding.avtCpMmfSwitchCashpopService.isChecked = PrefRepository.Account.allowCashPopNotificationBar
    }

    /**
     * Shows the guest or member account area based on the stored provider type. It shows the cash
     * pop row when ZenviTecHelper.usePopPopBox is set, binds the switches, and sets the default
     * notification bar state only while NotificationBar.initialize is false and the app is not the
     * Haru weather app.
     */
    private fun viewBaseProfileBind() {
        // 프로필 영역
        when (PrefRepository.Account.providerType) {
            UserProviderType.GUEST -> {
                binding.avtCpMmfLyAccountGuest.visibility = View.VISIBLE
                binding.avtCpMmfLyAccountMember.visibility = View.GONE
            }
            UserProviderType.KAKAO,
            UserProviderType.DIRECT,
            UserProviderType.RECOVERY -> {
                binding.avtCpMmfLyAccountGuest.visibility = View.GONE
                binding.avtCpMmfLyAccountMember.visibility = View.VISIBLE

                // The member profile image and the nickname label follow the same isShowNickName
                // flag.
                binding.avtCpMmfIvAccountMemberProfileImage.toVisible(AppConstants.Setting.AppInfo.isShowNickName)

                // Without nicknames, the configured app name is shown, falling back to
                // partnerAppName when that name is empty; with a null context the fallback is
                // null.
                binding.avtCpMmfTvAccountMemberNickname.text = if (AppConstants.Setting.AppInfo.isShowNickName) {
                    PrefRepository.Account.nickname
                } else {
                    AppConstants.Setting.AppInfo.name.ifEmpty {
                        context?.partnerAppName()
                    }
                }
            }
            else -> {
                // no-nothing
            }
        }
        binding.avtCpMmfLyCashpopService.visibility = if (ZenviTecHelper.usePopPopBox) {
            View.VISIBLE
        } else {
            View.GONE
        }

        notiViewBinding()

        LogTracer.i {
            """
                |더보기 -> viewBaseProfileBind()
                | >>> ${!PrefRepository.NotificationBar.initialize && ZenrovelSDK.isHaruWeatherApp.not()}
                | >>> ${AppConstants.Setting.NotificationBar.use}
            """.trimMargin()
        }

        // 캐시알림 관련
        if (!PrefRepository.NotificationBar.initialize && ZenrovelSDK.isHaruWeatherApp.not()) {
            // When NotificationBar.use is on and permission already exists, the switch and flag
            // are set on. Otherwise AvtNotifyPermissionActivity.startCheckBuildSdkVersion is tried
            // first, and only when it returns false is the system notification check used. That
            // check's callback either stores the flag or unchecks both the notify and cash pop
            // switches.
            if (AppConstants.Setting.NotificationBar.use) {
                if (NotifyHelper.checkAllowPostNotifyPermission(parentActivity)) {
                    binding.avtCpMmfSwitchNotifyService.isChecked = true
                    PrefRepository.Account.allowNotificationBar = true
                } else {
                    if (AvtNotifyPermissionActivity.startCheckBuildSdkVersion(parentActivity).not()) {
                        NotifyHelper.checkAllowSystemNotification(parentActivity) { allow ->
                            if (allow) {
                                PrefRepository.Account.allowNotificationBar = true
                            } else {
                                binding.avtCpMmfSwitchNotifyService.isChecked = false
                                binding.avtCpMmfSwitchCashpopService.isChecked = false
                            }
                        }
                    }
                }
            }
            // Set whatever the outcome, including when use is off or permission is denied, so this
            // default setup is attempted only once.
            PrefRepository.NotificationBar.initialize = true
        }
    }

    /**
     * Picks one of two background drawables depending on whether hiddenItems is empty. It only
     * changes the button's look; the click handler checks emptiness again itself.
     */
    private fun hiddendOfferWallRestoreButtonConditionCheck() {

        val restoreButtonDrawable = if (hiddenItems.isNotEmpty()) {
            R.drawable.avtcb_shp_rt_0091ea_r4
        } else {
            R.drawable.avtcb_shp_rt_ced4db_r4
        }

        binding.avtCpMmfBtHideOfferwallRestore.setBackgroundResource(restoreButtonDrawable)
    }

    /**
     * Exactly one of the two binding paths runs, chosen by isHaruWeatherApp. Each path shows its
     * own rows and hides the other path's rows.
     */
    private fun notiViewBinding() {
        if (ZenrovelSDK.isHaruWeatherApp) {
            viewBindNotificationForHaruWeather()
        } else {
            viewBindNotification()
        }
    }

    private fun viewBindNotification() {
        LogTracer.i {
            """
                ></> 캐시바 상세 설정 진입                            -> ${AppConstants.Setting.NotificationBar.use}
                ></> 캐시바 설정 하루앱 혹은 비 사용여부                 -> ${ZenrovelSDK.isHaruWeatherApp}
            """.trimIndent()
        }
        // The general notify row is shown and both Haru-only rows are hidden.
        binding.avtCpMmfLyNotifyService.toVisible(true)
        binding.avtCpMmfLyHaruNotifyService.toVisible(false)
        binding.avtCpMmfLyHaruFullNotifyService.toVisible(false)

        // 캐시알림
        binding.avtCpMmfSwitchNotifyService.isChecked = PrefRepository.Account.allowNotificationBar
        // When turned on with permission already granted, the flag is stored and CashNotifyService
        // starts at once. Otherwise the permission activity is tried first, and if it did not
        // start, the system check callback stores the flag and starts the service only when
        // allowed.
        binding.avtCpMmfSwitchNotifyService.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                if (NotifyHelper.checkAllowPostNotifyPermission(parentActivity)) {
                    PrefRepository.Account.allowNotificationBar = true
                    CashNotifyService.start(parentActivity)
                } else {
                    if (AvtNotifyPermissionActivity.startCheckBuildSdkVersion(parentActivity).not()) {
                        activity?.let { activity ->
                            NotifyHelper.checkAllowSystemNotification(activity) { allow ->
                                if (allow) {
                                    PrefRepository.Account.allowNotificationBar = true
                                    CashNotifyService.start(parentActivity)
                                }
                            }
                        }
                    }
                }
            } else {
                // 캐시 알림이 나와야 하는 조건
                // 1. 캐시팝을 쓰고 있거나
                // 2. 캐시화면이 쓰고 있거나.
                if (PrefRepository.Account.allowCashPopNotificationBar || CashScreenHelper.isOn()) {
                    // Turning the bar off while cash pop or the cash screen depends on it asks for
                    // confirmation first. Confirm clears the flag and stops the service. Cancel
                    // re-checks the switch, and that change re-enters this listener's on branch.
                    MessageDialogHelper.determine(
                        activity = parentActivity,
                        message = if (CashScreenHelper.screenAvailable) {
                            getString(R.string.zenrovel_string_cashpop_screen_service_trun_off_message, "\uce90\uc2dc\ubc84\ud2bc")
                        } else {
                            getString(R.string.zenrovel_string_cashpop_service_trun_off_message, "\uce90\uc2dc\ubc84\ud2bc")
                        },
                        positiveText = R.string.zenrovel_string_button_confirm,
                        negativeText = R.string.zenrovel_string_button_cancel,
                        onPositive = {
                            PrefRepository.Account.allowNotificationBar = false
                            CashNotifyService.stop(parentActivity)
                        },
                        onNegative = {
                            binding.avtCpMmfSwitchNotifyService.isChecked = true
                        }
                    ).show()
                } else {
                    // When neither dependent feature is on, the flag is cleared and the service
                    // stopped without asking.
                    PrefRepository.Account.allowNotificationBar = false
                    CashNotifyService.stop(parentActivity)
                }
            }
        }

        // 캐시팝
        binding.avtCpMmfSwitchCashpopService.isChecked = PrefRepository.Account.allowCashPopNotificationBar
        // Turning cash pop on is handed to NotifyHelper together with a
        // CashPopSwitchChangedHandler bound to this fragment. Turning it off clears the stored
        // flag and stops the pop immediately.
        binding.avtCpMmfSwitchCashpopService.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                // With the notification bar on, the handler verifies the age and starts the cash pop
                // through the overlay check.
                NotifyHelper.checkAllowNotificationToCashPop(parentActivity, CashPopSwitchChangedHandler(this@MoreMainFragment))
            } else {
                LogTracer.i {
                    """
                    이제 캐시팝을 사용하지 않습니다..
                """.trimIndent()
                }
                PrefRepository.Account.allowCashPopNotificationBar = false
                ZenviTecHelper.stopCashPop(parentActivity)
            }
        }

        LogTracer.i {
            """
                |==============================================================
                | More MainFragment --> 화면 서비스 관련
                | 권한     // -> ${CashScreenHelper.screenAvailable}
                | 기능     // -> ${AppConstants.Setting.NotificationBar.use}
                | 상태     // -> ${CashScreenHelper.isOn()}                  
                |==============================================================
                """.trimMargin()
        }
        // The row is visible only when the screen feature is available and NotificationBar.use is
        // on. For example, if the feature is available but use is false, the row is hidden while
        // its switch is still bound below.
        binding.avtCpMmfLyScreenService.visibility = if (CashScreenHelper.screenAvailable && AppConstants.Setting.NotificationBar.use) {
            View.VISIBLE
        } else {
            View.GONE
        }
        // The switch shows as checked only if the notification bar flag is on and the screen is
        // running; with the flag off it reads unchecked whatever isOn returns.
        if (CashScreenHelper.screenAvailable) {
            // 캐시 화면
            binding.avtCpMmfSwitchScreenService.isChecked = when (PrefRepository.Account.allowNotificationBar) {
                true -> CashScreenHelper.isOn()
                else -> false
            }
            // Turning on starts the screen only when the notification check allows it. Turning off
            // calls stopScreen, whose callback sets the switch unchecked.
            binding.avtCpMmfSwitchScreenService.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    NotifyHelper.checkAllowNotificationToScreen(parentActivity) { allow ->
                        if (allow) {
                            CashScreenHelper.startScreen()
                        }
                    }
                } else {
                    CashScreenHelper.stopScreen {
                        binding.avtCpMmfSwitchScreenService.isChecked = false
                    }
                }
            }
        }
    }

    /**
     * Binding path used when isHaruWeatherApp is true. It shows the two Haru rows, hides the
     * general notify row, and binds three switches, each tied to its own stored flag.
     */
    private fun viewBindNotificationForHaruWeather() {
        LogTracer.e {
            """
                MoreMainFragment -> ${::viewBindNotificationForHaruWeather.name} -> {
                    useHaruNotification: ${AppConstants.Setting.NotificationBar.useHaruNotification},
                     useCashDisplay: ${PrefRepository.NotificationBar.useCash},
                     useCashNotify:  ${PrefRepository.NotificationBar.useCashNotify},
                     activity: ${this@MoreMainFragment.parentActivity},
                }
            """.trimIndent()
        }
        binding.avtCpMmfLyNotifyService.toVisible(false)
        binding.avtCpMmfLyHaruNotifyService.toVisible(true)
        binding.avtCpMmfLyHaruFullNotifyService.toVisible(true)
        // 캐시알림 미 사용 시 하루앱의 경우 처리를 위해, 노출 시 서비스 이하의 Switch 들은 Off상황
        if (AppConstants.Setting.NotificationBar.useHaruNotification.not()) {
            // When useHaruNotification is off, all three flags are forced to false before the
            // switches read them, so every switch starts unchecked, and a balance update is
            // broadcast.
            PrefRepository.NotificationBar.useCash = false
            PrefRepository.NotificationBar.useCashNotify = false
            PrefRepository.Account.allowCashPopNotificationBar = false
            FlowerBroadcast.updatedReceivableBalance()
        }

        // 하루앱 캐시 표시
        binding.avtCpMmfSwitchHaruNotifyService.isChecked = PrefRepository.NotificationBar.useCash
        // Checking the switch runs the Haru-specific permission helper. Its callback stores
        // useCash only when useHaruNotification is on; otherwise it unchecks the switch, which
        // re-enters the off branch, clears useCash and broadcasts a balance update.
        binding.avtCpMmfSwitchHaruNotifyService.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                NotifyHelper.checkHaruAllowNotificationToUseCash(parentActivity) {
                    if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        PrefRepository.NotificationBar.useCash = true
                    } else {
                        binding.avtCpMmfSwitchHaruNotifyService.isChecked = false
                    }
                }
            } else {
                PrefRepository.NotificationBar.useCash = false
                FlowerBroadcast.updatedReceivableBalance()
            }
        }

        // 하루앱 캐시 알림
        binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = PrefRepository.NotificationBar.useCashNotify
        // Follows the same pattern as the cash display switch, but for useCashNotify.
        binding.avtCpMmfSwitchHaruCashFullNotifyService.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                NotifyHelper.checkHaruAllowNotificationToUseCashNotify(parentActivity) {
                    if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        PrefRepository.NotificationBar.useCashNotify = true
                    } else {
                        binding.avtCpMmfSwitchHaruCashFullNotifyService.isChecked = false
                    }
                }
            } else {
                PrefRepository.NotificationBar.useCashNotify = false
                FlowerBroadcast.updatedReceivableBalance()
            }
        }

        // 캐시팝
        binding.avtCpMmfSwitchCashpopService.isChecked = PrefRepository.Account.allowCashPopNotificationBar
        // The on branch starts the pop only when useHaruNotification is on once the Haru
        // permission helper calls back. The off branch only stops the pop and does not write
        // allowCashPopNotificationBar itself.
        binding.avtCpMmfSwitchCashpopService.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) {
                NotifyHelper.checkHaruAllowNotificationToCashPop(parentActivity) {
                    if (AppConstants.Setting.NotificationBar.useHaruNotification) {
                        ZenviTecHelper.startCashPop(parentActivity)
                    }
                }
            } else {
                ZenviTecHelper.stopCashPop(parentActivity)
            }
        }
    }

    /**
     * Within this class it is called from onResume when the notification bar flag is on,
     * permission is granted and the cash pop switch is checked. The helper's callback reports a
     * setting value and an isGranted value, which drive the switches and the parent activity's
     * landing flag.
     */
    fun checkOverLayPermissionForPop() {
        ZenviTecHelper.checkOverlayPermissionCashPop(parentActivity) { setting, isGranted ->
            LogTracer.i {
                """
                    | CashPop OverLay Permission..
                    |   setting: $setting,
                    |   isGranted: $isGranted
                """.trimMargin()
            }

            // In the Haru path, a true setting also checks the cash display switch, which runs
            // that switch's listener.
            if (ZenrovelSDK.isHaruWeatherApp && setting) {
                binding.avtCpMmfSwitchHaruNotifyService.isChecked = true
            }

            // onResume reads isLandingCheckPermission to decide whether to refresh the cash pop
            // switch from the overlay permission.
            parentActivity.isLandingCheckPermission = isGranted
            // The cash pop switch takes the reported setting, and a change of state fires the cash
            // pop listener bound by the active path.
            binding.avtCpMmfSwitchCashpopService.isChecked = setting
            if (isGranted.not()) {
                if (setting) {
                    if (ZenrovelSDK.isHaruWeatherApp) {
                        ZenviTecHelper.startCashPop(parentActivity)
                    } else if (PrefRepository.Account.allowNotificationBar) {
                        ZenviTecHelper.startCashPop(parentActivity)
                    }
                } else {
                    if (setting.not()) {
                        ZenviTecHelper.stopCashPop(parentActivity)
                    }
                }
            }
        }
    }
}
