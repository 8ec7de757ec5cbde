/*
 * Shows a full-screen, cancelable popup that asks for the overlay permission checked by
 * hasOverlayPermissionForCashPop, with buttons to close it or open the overlay settings. Each show
 * fills the message texts and attaches the click listeners, and nothing is shown for a finishing
 * activity. When the host calls onResume after returning from settings and the permission is
 * present, it starts CashPop, dismisses the popup and runs the given callback.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.ZenviTecHelper
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupCashPopPermissionBinding

class CashPopPermissionDialog(
    private val activity: Activity
) : BaseCustomDialog<AvtcbLyComponentPopupCashPopPermissionBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup),
    View.OnClickListener {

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

        setCancelable(true)
    }

    private fun onPreDialogShow() {
        // Both messages are format strings filled with the same fixed string argument; the second
        // format takes it twice.
        binding.avtCpCpcppTvPermissionMessage.text =
            context.getString(R.string.zenrovel_string_cashpop_permission_message, "\uce90\uc2dc\ubc84\ud2bc")
        binding.avtCpCpcppTvPermissionMessage2.text = context.getString(
            R.string.zenrovel_string_cashpop_permission_message2,
            "\uce90\uc2dc\ubc84\ud2bc",
            "\uce90\uc2dc\ubc84\ud2bc"
        )

        binding.avtCpCpcppTvPopupClose.setOnClickListener(this)
        binding.avtCpCpcppTvPopupLaunchSetting.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        if (view != null) {
            when (view.id) {
                R.id.avt_cp_cpcpp_tv_popup_close -> {
                    this.dismiss()
                }
                R.id.avt_cp_cpcpp_tv_popup_launch_setting -> {
                    // Only opens the settings screen and leaves the popup showing; the result is
                    // picked up later in onResume.
                    ZenviTecHelper.startOverlaySetting(this.activity)
                }
            }
        }
    }

    fun onResume(
        dismissCallback: () -> Unit = {}
    ) {
        // Does nothing while the permission is still missing, so the popup stays up for another
        // attempt.
        if (ZenviTecHelper.hasOverlayPermissionForCashPop(this.activity)) {
            ZenviTecHelper.startCashPop(activity.application)
            this.dismiss()
            dismissCallback()
        }
    }

    override fun show() {
        if (activity.isFinishing) {
            LogTracer.i { "CashPopPermissionDialog -> activity.isFinishing" }
            return
        }
        this.onPreDialogShow()
        super.show()
    }

    companion object {
        const val NAME = "CashPopPermissionDialog"
    }
}
