/*
 * Full-screen, non-cancelable popup that guides the user to the system notification settings. show
 * fills in the guide image and wires both buttons. Each button closes the dialog and reports the
 * outcome through IPopupAction. Close reports DISMISS; the launch button opens the app's system
 * settings detail through NotifyHelper and then reports LANDING.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupNotificationSettingDialogBinding

internal class NotificationSettingPopupDialog(
    private val activity: Activity,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtcbLyComponentPopupNotificationSettingDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup),
    View.OnClickListener {

    companion object {
        const val NAME = "AttendanceMissionPopupDialog"
    }

    /**
     * Copies the current window attributes, then fills the screen with a 0.8 dim and the popup
     * animation.
     */
    init {
        this.window?.let { currentWindow ->
            val windowLayoutParams = WindowManager.LayoutParams()
            windowLayoutParams.copyFrom(currentWindow.attributes)
            windowLayoutParams.dimAmount = 0.8f
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            currentWindow.attributes = windowLayoutParams
        }
        this.setCancelable(false)
    }

    /**
     * Runs on every show, so the image and listeners are set again each time. Because the
     * listeners are attached here rather than in init, the buttons have no listeners before the
     * first show.
     */
    private fun onPreDialogShow() {
        binding.avtCpCpnsIvPopupNoticeContent.setImageResource(R.drawable.avtcb_ir_cash_box_guide2)
        binding.avtCpCpnsTvPopupClose.setOnClickListener(this)
        binding.avtCpCpnsTvPopupLaunchSetting.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_cpns_tv_popup_close -> {
                // Dismissal is skipped while the activity is finishing, but popupAction is
                // notified in either case.
                if (!activity.isFinishing) {
                    super.dismiss()
                }
                popupAction.onAction(PopupActionType.DISMISS)
            }
            R.id.avt_cp_cpns_tv_popup_launch_setting -> {
                if (!activity.isFinishing) {
                    super.dismiss()
                }
                // The settings screen is requested before LANDING is reported.
                NotifyHelper.startSystemSettingDetail(activity)
                popupAction.onAction(PopupActionType.LANDING)
            }
        }
    }

    override fun show() {
        // Once the activity is finishing, nothing is prepared or shown.
        if (!activity.isFinishing) {
            this.onPreDialogShow()
            super.show()
        }
    }

    interface IPopupAction {
        fun onAction(actionType: PopupActionType)
    }

    /**
     * DISMISS comes from the close button; LANDING is sent after the settings screen was opened.
     */
    enum class PopupActionType {
        DISMISS, LANDING
    }
}
