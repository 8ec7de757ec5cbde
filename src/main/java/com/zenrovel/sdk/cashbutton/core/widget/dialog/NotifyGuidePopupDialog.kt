/*
 * Shows a full-screen, dimmed dialog that asks the user to turn on notifications. Click listeners
 * are attached in show, just before the base class displays the dialog. Each button dismisses the
 * dialog and reports the choice through IPopupAction. The enable button then either starts the
 * notification service, when posting is already allowed, or sends the user to a permission screen
 * or to the system notification check.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.common.NotifyHelper
import com.zenrovel.sdk.cashbutton.core.flow.Flower
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.service.CashNotifyService
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupNotifyGuideDialogBinding
import com.zenrovel.sdk.cashbutton.ui.common.permission.AvtNotifyPermissionActivity

class NotifyGuidePopupDialog(
    private val activity: Activity,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtcbLyComponentPopupNotifyGuideDialogBinding>(
    activity, R.style.Zenrovel_Widget_Dialog_Popup
), View.OnClickListener {

    companion object {
        internal const val NAME: String = "AttendanceMissionPopupDialog"
    }

    enum class PopupActionType {
        DISMISS,
        REQUEST_NOTIFY,
    }

    interface IPopupAction {
        fun onAction(type: PopupActionType)
    }

    init {
        this.window?.let {
            it.attributes = WindowManager.LayoutParams().apply {
                // Copies the current window attributes first, so only the dim, size and animation
                // values below are overridden.
                copyFrom(it.attributes)
                dimAmount = 0.8f
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
        }
        // The dialog can also be closed by cancelling it, which does not pass through onClick.
        this.setCancelable(true)
    }

    private fun onPreDialogShow() {
        binding.avtCpCpngTvNotifyOn.setOnClickListener(this)
        binding.avtCpCpngTvPopupClose.setOnClickListener(this)
    }

    override fun onClick(view: View?) {
        view?.let {
            when (it.id) {
                R.id.avt_cp_cpng_tv_popup_close -> {
                    this.dismiss()
                    this.popupAction.onAction(PopupActionType.DISMISS)
                }

                R.id.avt_cp_cpng_tv_notify_on -> {
                    // The dialog is dismissed and the listener told before the permission check
                    // runs.
                    this.dismiss()
                    this.popupAction.onAction(PopupActionType.REQUEST_NOTIFY)
                    val notifyHelper = NotifyHelper
                    // When posting is already allowed, the preference is saved and the
                    // notification service is started.
                    if (notifyHelper.checkAllowPostNotifyPermission(this.activity)) {
                        PrefRepository.Account.setAllowNotificationBar(true)
                        CashNotifyService.start(this.activity)
                    } else {
                        // A false result from the permission activity falls back to the system
                        // notification check, whose callback flag is forwarded to
                        // Flower.postAppPaused.
                        if (AvtNotifyPermissionActivity.startCheckBuildSdkVersion(this.activity).not()) {
                            notifyHelper.checkAllowSystemNotification(this.activity) { isReturnCallbackStart ->
                                Flower.postAppPaused(isReturnCallbackStart)
                            }
                        }
                    }
                }
            }
        }
    }

    override fun show() {
        // Listeners are rebound on every show, before super.show displays the dialog.
        this.onPreDialogShow()
        super.show()
    }
}
