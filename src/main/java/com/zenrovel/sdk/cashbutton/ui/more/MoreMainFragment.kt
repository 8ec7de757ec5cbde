/*
 * Builds the "more" tab of the main screen: account rows, notification and cash-pop switches, a
 * version label and links to notice, terms, license, FAQ, contact, profile, registration and chat
 * screens. onCreateView inflates the layout, and onViewCreated wires the header close action and
 * routes every link view to the single onClick. viewBaseProfileBind fills the account rows and
 * switches from PrefRepository and attaches the switch listeners, which write preferences or start
 * and stop services. onResume resyncs the cash-pop switch after a permission settings screen,
 * using the parent activity's isLandingCheckPermission flag, and the host calls
 * receiveProfileUpdate and receiveBalanceUpdate to rebind.
 */
package com.zenrovel.sdk.cashbutton.ui.more

import android.annotation.SuppressLint
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.SwitchCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecBenefitHelper
import com.zenrovel.sdk.cashbutton.core.common.ChannelTalkHelper
import com.zenrovel.sdk.cashbutton.core.common.MessageDialogHelper
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.entity.base.UserProviderType
import com.zenrovel.sdk.cashbutton.core.entity.base.WindowStyleType
import com.zenrovel.sdk.cashbutton.core.entity.parcel.WindowStyleParcel
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.platform.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.HeaderBaseView
import com.zenrovel.sdk.cashbutton.ui.account.register.AccountRegisterActivity
import com.zenrovel.sdk.cashbutton.ui.contact.ContactListActivity
import com.zenrovel.sdk.cashbutton.ui.faq.FaqActivity
import com.zenrovel.sdk.cashbutton.ui.license.LicenseActivity
import com.zenrovel.sdk.cashbutton.ui.main.MainBaseFragment
import com.zenrovel.sdk.cashbutton.ui.notice.NoticeListActivity
import com.zenrovel.sdk.cashbutton.ui.profile.ProfileActivity
import com.zenrovel.sdk.cashbutton.ui.terms.TermsListActivity
import com.zenvitec.buzzad.benefit.pop.BuzzAdPop

/**
 * The fragment is its own click listener, so onClick tells the link views apart only by view id.
 */
internal class MoreMainFragment : MainBaseFragment(), View.OnClickListener {

    companion object {
        const val NAME = "MoreMainFragment"
        const val CODE = "00000"
        /**
         * Returns a new fragment with no arguments; all state is read from PrefRepository and
         * AppConstants when the view is bound.
         */
        fun createInstance() = MoreMainFragment()
    }

    /**
     * Needs a created view because every lookup goes through requireView(); it runs once from
     * onViewCreated and again from receiveProfileUpdate.
     */
    private fun viewBaseProfileBind() {
        val account = PrefRepository.Account
        // GUEST shows only the guest row, RECOVERY shows only the member row with the saved
        // nickname, and any other provider type leaves both rows as the layout inflated them.
        when (account.providerType) {
            UserProviderType.GUEST -> {
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_guest).toVisible(true)
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_member).toVisible(false)
            }

            UserProviderType.RECOVERY -> {
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_guest).toVisible(false)
                requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_account_member).toVisible(true)
                requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_account_member_nickname).text = account.nickname
            }

            else -> {
                // nothing
            }
        }

        // Picks one of two sets of notification settings: a pair of linked switches backed by
        // PrefRepository.NotificationBar, or the notify-service switch plus the cash-pop switch
        // backed by the account.
        if (AppConstants.Setting.AppInfo.isHaruWeatherApp()) {
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_notify_service).toVisible(true)
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_full_notify_service).toVisible(true)
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_notify_service).toVisible(false)
            LogTracer.i { "external: -> ${PrefRepository.NotificationBar.useCash} / ${PrefRepository.NotificationBar.useCashNotify}" }
            // The checked states are set before the listeners are attached, so the first bind does
            // not run the listeners and write the preferences back.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked = PrefRepository.NotificationBar.useCash

            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_full_notify_service).isChecked = PrefRepository.NotificationBar.useCashNotify

            // Turning this switch off also turns the full switch off; a programmatic isChecked
            // change that alters the state runs that switch's listener, so useCashNotify is
            // cleared and the balance update is sent as well.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).setOnCheckedChangeListener { _, isChecked ->
                PrefRepository.NotificationBar.useCash = isChecked
                requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_full_notify_service).isChecked = isChecked
            }

            // Checking the full switch forces the basic one on, whose listener then stores useCash
            // = true; its attempt to check the full switch changes nothing, so the two listeners
            // do not loop.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_full_notify_service).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_haru_notify_service).isChecked = true
                }
                PrefRepository.NotificationBar.useCashNotify = isChecked
                // Sent on every change of the full switch, whether the user or the basic switch's
                // listener changed it.
                Flower.updatedReceivableBalance()
            }
        } else {
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_notify_service).toVisible(true)
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_notify_service).toVisible(false)
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_haru_full_notify_service).toVisible(false)

            // The cash-pop row is shown only when AppConstants.Setting.PopPopBox.usePopPopBox is
            // true.
            requireView().findViewById<LinearLayout>(R.id.avt_cp_mmf_ly_cashpop_service).toVisible(AppConstants.Setting.PopPopBox.usePopPopBox)

            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked = account.allowNotificationBar
            // This listener never writes allowNotificationBar itself; it only starts or stops
            // CashNotifyService, and the preference is read back later by the cash-pop listener.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).setOnCheckedChangeListener { _, isChecked ->
                if (!isChecked) {
                    //off일때, cashpop 설정 확인함.
                    if (PrefRepository.Account.allowCashPopNotificationBar) {
                        // On confirm, the service stops and the cash-pop switch is cleared, which
                        // runs its listener and stops cash pop; on cancel, the switch is
                        // re-checked, which runs this listener again with true and starts the
                        // service.
                        MessageDialogHelper.determine(
                            activity = parentActivity,
                            message = getString(R.string.zenrovel_string_cashpop_service_trun_off_message),
                            yesTextId = R.string.zenrovel_string_button_confirm,
                            onPositive = {
                                CashNotifyService.stop(parentActivity)
                                requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked = false
                            },
                            notTextId = R.string.zenrovel_string_button_cancel,
                            onNegative = {
                                requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked = true
                            }
                        ).show()
                    } else {
                        CashNotifyService.stop(parentActivity)
                    }
                } else {
                    CashNotifyService.start(parentActivity)
                }
            }

            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked = account.allowCashPopNotificationBar
            // Turning cash pop on goes through the notification permission check, then the
            // cash-pop permission check; turning it off stops cash pop at once.
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    NotifyHelper.checkAllowNotification(parentActivity) {
                        // The notify switch is reset to the stored allowNotificationBar, so the
                        // branch below acts on the saved value rather than on the switch.
                        if (requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked != PrefRepository.Account.allowNotificationBar) {
                            //notify 스위치를 저장된 설정과 맞춤
                            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_notify_service).isChecked = PrefRepository.Account.allowNotificationBar
                        }

                        // Cash pop can only start while the notification bar is allowed; otherwise
                        // the switch is cleared, which runs this listener with false and stops
                        // cash pop.
                        if (PrefRepository.Account.allowNotificationBar) {
                            //earn 서비스 on 시키기
                            ZenviTecBenefitHelper.checkPermissionCashPop(parentActivity) { isGetPermission, isLandingPermissionSetting ->
                                LogTracer.i { "MoreMainFragment -> checkPermissionCashPop -> isLandingPermissionSetting : $isLandingPermissionSetting hasPermission : ${BuzzAdPop.hasPermission(activity = parentActivity)}" }
                                // The flag is stored on the parent activity so that onResume knows
                                // the user was sent to a permission settings screen.
                                parentActivity.isLandingCheckPermission = isLandingPermissionSetting
                                // Clearing the switch here runs this listener with false, which
                                // calls stopCashPop.
                                requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked = isGetPermission
                                // While the user is on the settings screen, starting or stopping
                                // is deferred; onResume sets the switch from the real permission
                                // state on return.
                                if (!isLandingPermissionSetting) {
                                    if (isGetPermission) {
                                        ZenviTecBenefitHelper.startCashPop(activity = parentActivity)
                                    } else {
                                        ZenviTecBenefitHelper.stopCashPop(activity = parentActivity)
                                    }
                                }
                            }
                        } else {
                            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked = false
                        }
                    }
                } else {
                    ZenviTecBenefitHelper.stopCashPop(activity = parentActivity)
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //header - action close
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_mmf_header).actionClose { parentActivity.actionClose() }

        // The account and switch bindings run before the click listeners are attached, and every
        // lookup needs the view that was just created.
        viewBaseProfileBind()

        //app version info
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_version_name).text = "V1.4.0.25"

        //action guest
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_account_guest_name).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_account_guest_authenticate).setOnClickListener(this)

        //notice, terms, license, faq, contact, suggestion
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_notice).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_terms).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_license).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_faq).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_contact_reward).setOnClickListener(this)
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_suggestion).setOnClickListener(this)

        //profile
        requireView().findViewById<TextView>(R.id.avt_cp_mmf_tv_linked_my_profile).setOnClickListener(this)

        //문의하기
        requireView().findViewById<AppCompatTextView>(R.id.avt_cp_mmf_tv_contact_cash_button).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_mmf_tv_notice -> NoticeListActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_terms -> TermsListActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_license -> LicenseActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_faq -> FaqActivity.start(parentActivity)
            R.id.avt_cp_mmf_tv_contact_reward -> ContactListActivity.start(activity = parentActivity)
            //profile
            R.id.avt_cp_mmf_tv_linked_my_profile -> ProfileActivity.start(parentActivity, WindowStyleParcel(WindowStyleType.NORMAL))
            //guest
            R.id.avt_cp_mmf_tv_account_guest_authenticate -> AccountRegisterActivity.start(parentActivity, replaceAble = false)
            R.id.avt_cp_mmf_tv_account_guest_name -> AccountRegisterActivity.start(parentActivity, replaceAble = false)
            R.id.avt_cp_mmf_tv_suggestion -> ChannelTalkHelper.open(activity = parentActivity)
            // Opens the contact link from a string resource through an ACTION_VIEW intent, so
            // whichever app handles that URI shows it.
            R.id.avt_cp_mmf_tv_contact_cash_button -> {
                val browserIntent = Intent(Intent.ACTION_VIEW)
                val linkStr = getString(R.string.zenrovel_link_cash_button_contact)
                browserIntent.data = Uri.parse(linkStr)
                startActivity(browserIntent)
            }
        }
    }

    //region [ override MainBaseFragment ]
    @SuppressLint("InflateParams")
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        // Inflates with a null root, so the layout params on the layout's root element are not
        // applied.
        return inflater.inflate(R.layout.avtcb_ly_main_more_fragment, null)
    }

    override fun onResume() {
        super.onResume()
        LogTracer.i { "MoreMainFragment -> onResume -> isLandingPermissionSetting : ${parentActivity.isLandingCheckPermission} hasPermission : ${BuzzAdPop.hasPermission(activity = parentActivity)}" }
        // Only when the last permission request sent the user to settings; the switch then takes
        // the real permission state, and a change runs its listener again.
        if (parentActivity.isLandingCheckPermission) {
            requireView().findViewById<SwitchCompat>(R.id.avt_cp_mmf_switch_cashpop_service).isChecked = BuzzAdPop.hasPermission(activity = parentActivity)
        }
    }

    override fun onPause() {
        super.onPause()
    }

    override fun receiveProfileUpdate() {
        try {
            // Rebinding runs inside try because requireView() throws IllegalStateException when an
            // update arrives while the fragment has no view; the error is only logged.
            viewBaseProfileBind()
        } catch (e: java.lang.Exception) {
            LogTracer.e { "MoreMainFragment -> receiveProfileUpdate -> Exception { ${e.message}" }
        }
    }

    override fun receiveBalanceUpdate() {
        // Only the header's balance is refreshed; the account rows and switches are not rebound
        // here.
        requireView().findViewById<HeaderBaseView>(R.id.avt_cp_mmf_header)?.refreshBalance()
    }
    //endregion
}
