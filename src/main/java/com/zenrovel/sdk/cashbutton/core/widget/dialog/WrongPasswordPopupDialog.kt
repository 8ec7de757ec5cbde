/*
 * Shows a full-screen, non-cancelable notice after a wrong password, with a title and subtitle
 * that depend on whether the maximum attempt count was reached. show() fills the texts and the
 * confirm listener right before display, and the confirm button only dismisses. dismiss() is
 * overridden to call IPopupAction.onAction after closing, so every call to dismiss(), from the
 * button or from other code, reports back to the caller.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.setGone
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmWrongPasswordDialogBinding

internal class WrongPasswordPopupDialog(
    private val activity: Activity,
    private val failCount: Int,
    private val maxCount: Int,
    private val isMaxCount: Boolean,
    private val popupAction: IPopupAction
) : BaseCustomDialog<AvtCmWrongPasswordDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    init {
        this.window?.let { window ->
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.dimAmount = 0.8f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.Zenrovel_Animation_Dialog
            window.attributes = params
        }

        setCancelable(false)
    }

    private fun onPreDialogShow() {
        // At the limit a fixed title is used and the subtitle is hidden. Otherwise, with failCount
        // 3 and maxCount 5 for example, the title format receives 3 and the subtitle format
        // receives 5.
        if (this.isMaxCount) {
            this.binding.avtCwpdTvTitle.text = this.activity.getString(
                R.string.avt_cm_wrong_password_title_max
            )
            this.binding.avtCwpdTvSubTitle.setGone()
        } else {
            this.binding.avtCwpdTvTitle.text = String.format(
                this.activity.getString(R.string.avt_cm_wrong_password_title),
                this.failCount
            )
            this.binding.avtCwpdTvSubTitle.text = String.format(
                this.activity.getString(R.string.avt_cm_wrong_password_sub_title),
                this.maxCount
            )
        }

        val appServiceName = AppConstants.Setting.AppInfo.name
        // An empty app name from the settings selects the generic path text. A non-empty name is
        // formatted into the app-specific text.
        if (appServiceName.isEmpty()) {
            this.binding.avtCmWpdTvDescription2.text = this.activity.getString(
                R.string.avt_cm_wrong_password_new_path
            )
        } else {
            this.binding.avtCmWpdTvDescription2.text = String.format(
                this.activity.getString(R.string.avt_cm_wrong_password_new_app_path),
                appServiceName
            )
        }
        this.binding.avtCmWpdTvConfirm.setOnClickListener {
            this.dismiss()
        }
    }

    /**
     * The callback runs after super.dismiss(), so the window is already closing when the caller
     * reacts.
     */
    override fun dismiss() {
        super.dismiss()
        this.popupAction.onAction()
    }

    override fun show() {
        this.onPreDialogShow()
        super.show()
    }

    interface IPopupAction {
        fun onAction()
    }

    companion object {
        const val NAME = "WrongPasswordPopupDialog"
    }

}
