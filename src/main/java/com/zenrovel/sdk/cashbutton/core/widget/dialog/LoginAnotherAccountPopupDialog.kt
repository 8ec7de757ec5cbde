/*
 * Full-screen, non-cancelable popup that asks whether to change to another account and passes the
 * answer to callback: true for change, false for keep. The window is set up once in init. Each
 * time show runs, the description is rebuilt from the current app name and newAppName before the
 * base dialog appears.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.AppConstants
import com.zenrovel.sdk.cashbutton.core.extension.getToHtml
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmLoginAnotherAccountDialogBinding

internal class LoginAnotherAccountPopupDialog(
    private val activity: Activity,
    private val newAppName: String,
    private val callback: (Boolean) -> Unit = {

    },
) : BaseCustomDialog<AvtCmLoginAnotherAccountDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup),
    View.OnClickListener {

    companion object {
        const val NAME = "LoginAnotherAccountPopupDialog"
    }

    // Copies the current window attributes so that only dim, size and animation change. The window
    // fills the screen and dims what lies behind it to 0.8.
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
        // Back press cannot close the dialog, so the user must pick one of the two buttons.
        this.setCancelable(false)

        binding.avtCmLaadTvNotChange.setOnClickListener(this)
        binding.avtCmLaadTvChange.setOnClickListener(this)
    }

    private fun onPreDialogShow() {
        // The first placeholder gets the configured app name, or activity.partnerAppName() when
        // that name is empty. The second gets newAppName. The formatted string is then turned into
        // HTML-styled text.
        binding.avtCmLaadTvDescription.text = activity.getString(
            R.string.avt_cm_login_another_account_popup_description
        ).format(
            AppConstants.Setting.AppInfo.name.let { appName ->
                if (appName.isEmpty()) activity.partnerAppName() else appName
            },
            newAppName
        ).getToHtml()
    }

    // Both branches dismiss before callback runs. Clicks on other view ids are ignored.
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avtCmLaadTvChange -> {
                this.dismiss()
                this.callback(true)
            }
            R.id.avtCmLaadTvNotChange -> {
                this.dismiss()
                this.callback(false)
            }
        }
    }

    override fun show() {
        this.onPreDialogShow()

        super.show()
    }
}
