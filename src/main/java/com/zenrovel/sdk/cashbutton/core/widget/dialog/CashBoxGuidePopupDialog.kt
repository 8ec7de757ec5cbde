/*
 * Shows a full-screen guide popup that the user cannot cancel, with a switch that turns a
 * notification-bar service on or off and keeps the stored preference in line with the notification
 * permission. Before each show, onPreDialogShow may show a toast, corrects the preference against
 * the permission, sets up the switch and close icon, and shows a snackbar when the cash box is
 * unavailable. The switch writes PrefRepository.Account.allowNotificationBar and starts or stops
 * CashNotifyService. When the permission is missing, the switch closes the popup and hands off to
 * a permission flow. onResume, called by the host on its own resume, clears the preference and
 * closes the popup after the permission is revoked elsewhere.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import androidx.core.content.ContextCompat
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppDataStore
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentCashBoxGuidePopupDialogBinding
import com.zenrovel.sdk.cashbutton.ui.common.permission.AvtNotifyPermissionActivity

class CashBoxGuidePopupDialog(
    private val activity: Activity,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtcbLyComponentCashBoxGuidePopupDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup),
    View.OnClickListener {

    /**
     * This class only sends DISMISS, from the close icon; LANDING is not sent from here.
     */
    enum class PopupActionType { DISMISS, LANDING }

    fun interface IPopupAction {
        fun onAction(type: PopupActionType)
    }

    /**
     * When true at show time, a toast is shown before the popup opens, built from a format string
     * and a fixed string argument.
     */
    var showNotiMessage = false

    /**
     * Set true only after the switch turns the service on with the permission granted; onResume
     * compares it with the current permission to notice a revocation.
     */
    private var beforeSystemNotifyCheck = false
    private var currentSystemNotifyCheck = false

    /**
     * Dims the background to 0.8, fills the screen and applies the dialog animation; because the
     * popup is not cancelable, back presses and outside taps leave it open.
     */
    init {
        window?.let { dialogWindow ->
            val lpWindow = WindowManager.LayoutParams().apply {
                copyFrom(dialogWindow.attributes)
                dimAmount = 0.8f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
            dialogWindow.attributes = lpWindow
        }

        setCancelable(false)
    }

    private fun onPreDialogShow() {

        if (this.showNotiMessage) {
            val format = this.context.getString(R.string.zenrovel_string_cash_box_toast_turn_on_notify_service)
            activity.showToast(String.format(format, "\uce90\uc2dc\ubc84\ud2bc"))
        }

        // A stored true without the post permission is reset to false here, so the switch below
        // starts unchecked and the notify row shows; the row is hidden only when both the
        // preference and the permission are true.
        with(PrefRepository.Account) {
            if (this.allowNotificationBar) {
                if (NotifyHelper.checkAllowPostNotifyPermission(this@CashBoxGuidePopupDialog.context)) {
                    binding.avtCpCbgupLyNotifyService.visibility = View.GONE
                } else {
                    this.allowNotificationBar = false
                    binding.avtCpCbgupLyNotifyService.visibility = View.VISIBLE
                }
            } else {
                binding.avtCpCbgupLyNotifyService.visibility = View.VISIBLE
            }
        }
        binding.avtCpCbgupSwitchNotifyService.trackTintList =
            ContextCompat.getColorStateList(context, R.color.avtcb_color_button_cdd5ff_d8d8d8)

        // Takes the preference value as just corrected above; the listener is attached after this
        // assignment.
        binding.avtCpCbgupSwitchNotifyService.isChecked = PrefRepository.Account.allowNotificationBar
        binding.avtCpCbgupSwitchNotifyService.setOnCheckedChangeListener { buttonView, isChecked ->
            if (isChecked) {
                if (NotifyHelper.checkAllowPostNotifyPermission(this.activity)) {
                    PrefRepository.Account.allowNotificationBar = true
                    CashNotifyService.start(this.activity)
                    this.beforeSystemNotifyCheck = true
                } else {
                    // The popup closes first. When startCheckBuildSdkVersion returns false, the
                    // system notification check runs instead and forwards its paused flag to
                    // Flower.
                    this.dismiss()
                    if (!AvtNotifyPermissionActivity.startCheckBuildSdkVersion(this.activity)) {
                        NotifyHelper.checkAllowSystemNotification(this.activity) { paused ->
                            Flower.postAppPaused(paused)
                        }
                    }
                }
            } else {
                PrefRepository.Account.allowNotificationBar = false
                CashNotifyService.stop(this.activity)
            }
        }

        binding.avtCpCcbgpIvClose.setOnClickListener(this)

        // The popup still opens when the cash box is unavailable; the snackbar only informs.
        if (!AppDataStore.CashBox.isAvailable) {
            activity.showSnackBar(
                R.string.zenrovel_string_cash_box_toast_is_not_available_info_message,
            )
        }
    }

    override fun onClick(view: View?) {
        if (view?.id == R.id.avt_cp_ccbgp_iv_close) {
            this.dismiss()
            this.popupAction.onAction(PopupActionType.DISMISS)
        }
    }

    /**
     * Worked case: the switch turned the service on (before = true), then the permission was
     * revoked in system settings; on return current = false, so the preference is cleared and an
     * open popup closes. A change from false to true does nothing here.
     */
    fun onResume() {
        if (activity.isFinishing) return
        this.currentSystemNotifyCheck = NotifyHelper.checkAllowPostNotifyPermission(this.activity)
        if (this.beforeSystemNotifyCheck != this.currentSystemNotifyCheck) {
            if (!this.currentSystemNotifyCheck) {
                PrefRepository.Account.allowNotificationBar = false
                if (this.isShowing) {
                    this.dismiss()
                }
            }
        }
    }

    /**
     * Views are prepared before super.show. Any exception is logged and swallowed; if setup
     * throws, super.show is skipped and the popup does not appear.
     */
    override fun show() {
        try {
            this.onPreDialogShow()
            super.show()
        } catch (e: Exception) {
            LogTracer.e {
                "CashBoxGuidePopupDialog -> show -> Exception { $e }"
            }
        }
    }

    companion object {
        const val NAME = "CashBoxGuidePopupDialog"
    }
}
