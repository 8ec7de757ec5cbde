/*
 * Collects an auth code in a full-screen dialog and, once the code is confirmed, chains into
 * CashMorePasswordInputDialog, whose result configures CashButtonConfig and starts the SDK. show()
 * attaches the listeners just before the dialog appears. The input layout's error field doubles as
 * the gate for the confirm button. On success the dialog and its host activity both close; on
 * failure the dialog stays up with an error message.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.ICashButtonChannelingCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.cashmore.ZenrovelAppData
import com.zenrovel.sdk.cashbutton.core.extension.safeFinish
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmLoginAuthCodeDialogBinding
import com.zenrovel.sdk.cashbutton.ui.cashmore.CashMorePasswordInputDialog

internal class CashMoreLoginAuthCodeDialog(private val activity: Activity) : BaseCustomDialog<AvtCmLoginAuthCodeDialogBinding>(activity, R.style.Zenrovel_Material_Dialog) {

    /**
     * copyFrom keeps the window's current attributes before dim, size and animation are
     * overridden, so the dialog fills the screen over a background dimmed to 0.8.
     */
    init {
        this.window?.let {
            it.attributes = WindowManager.LayoutParams().apply {
                copyFrom(it.attributes)
                dimAmount = 0.8F
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.MATCH_PARENT
                windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
        }
        setCancelable(true)
    }

    private fun onPreDialogShow() {
        binding.avtCmLacdTvHelp.text = activity.getString(R.string.avt_cm_mypage_path).format("")

        binding.avtCmLacdTiCode.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                // A null text counts as length 0; for example, typing five characters shows the
                // length error, and the sixth character clears it.
                if ((s?.length ?: 0) < 6) {
                    binding.avtCmLacdTilyCode.error = activity.getString(R.string.avt_cm_login_auth_code_dialog_length_error)
                } else {
                    binding.avtCmLacdTilyCode.error = null
                }
            }

            override fun afterTextChanged(s: Editable?) {
            }

        })
        binding.avtCmLacdBtConfirm.setOnClickListener { onConfirmClick(view = it) }
    }
    
    override fun show() {
        this.onPreDialogShow()
        super.show()
    }
    
    private fun onConfirmClick(view: View) {
        // The error may be the length error or the failure text set by onFailure; either way,
        // confirm does nothing until an edit reaches six characters and clears it.
        if (binding.avtCmLacdTilyCode.error != null) {
            return
        }

        // A field that was never typed in has fired no watcher call and so carries no error; this
        // check covers that case by setting the length error itself.
        if (binding.avtCmLacdTiCode.text.isNullOrEmpty()) {
            binding.avtCmLacdTilyCode.error = activity.getString(R.string.avt_cm_login_auth_code_dialog_length_error)
            return
        }

        val authCode = binding.avtCmLacdTiCode.text.toString()
        // The channeling callback is registered before CashButtonConfig.start is called, and the
        // auth code becomes the userKey of a fresh ZenrovelAppData.
        val dialogCmInputPassword = CashMorePasswordInputDialog(activity, authCode) { user ->

            CashButtonConfig.cashButtonChannelingCallback = object : ICashButtonChannelingCallback {
                override fun onSuccess() {
                    // On success this dialog is dismissed and the host activity is closed through
                    // safeFinish.
                    dismiss()
                    activity.safeFinish()
                }

                override fun onFailure() {
                    binding.avtCmLacdTilyCode.error = activity.getString(R.string.avt_cm_login_auth_code_dialog_error)
                }
            }
            CashButtonConfig.appData = ZenrovelAppData(
                userKey = authCode
            )
            // This must come after appData is set, because accountData is written onto the object just
            // stored.
            CashButtonConfig.appData?.accountData = user.makeAccountData()
            CashButtonConfig.start(activity)
        }
        dialogCmInputPassword.show()
    }

    fun isShow(): Boolean {
        return isShowing()
    }

    companion object {
        const val NAME = "CashMoreLoginAuthCodeInputDialog"
    }
}
