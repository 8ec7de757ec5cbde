/*
 * Shows a full-screen login dialog that the default cancel path does not close, with an auth-code
 * button and social login buttons. The auth-code button opens CashMoreLoginAuthCodeDialog. A
 * social button is wired only when CashButtonConfig holds a social click listener and one of the
 * listed SDK classes can be loaded at runtime. All wiring happens in show() before the base show
 * runs, so it is repeated on every show. A back press closes this dialog and passes the press on
 * to the host activity unless that activity is finishing.
 */
package com.zenrovel.sdk.cashbutton.ui.cashmore.account

import android.app.Activity
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.CashButtonConfig
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtCmLoginDialogBinding

class CashMoreLoginDialog(val activity: Activity) :
    BaseCustomDialog<AvtCmLoginDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup) {

    init {
        // The window can be null, so sizing is skipped in that case; copying the current
        // attributes first keeps every other window setting and changes only width and height.
        window?.let {
            val params = WindowManager.LayoutParams()
            params.copyFrom(it.attributes)
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            it.attributes = params
        }
        // With cancel disabled, the super call in onBackPressed does not close the dialog, so that
        // override dismisses it explicitly.
        setCancelable(false)
    }

    private fun initSocialLoginButton() {
        val onSocialClickListener = CashButtonConfig.onSocialLoginClickListener
        // With no listener configured, the social buttons are left exactly as the layout defines
        // them.
        if (onSocialClickListener == null) {
            return
        } else {
            // Both class names map to the same button, so it is enabled if either SDK class is
            // present; if both are present, the same button is set up twice.
            val importSDKMap = mapOf(
                "com.kakao.auth.KakaoSDK" to binding.avtCmLdBtKakao,
                "com.kakao.sdk.common.KakaoSdk" to binding.avtCmLdBtKakao,
            )
            LogTracer.i { "======================= Check Import Social SDK =======================" }

            importSDKMap.iterator().forEach {

                val checkingPackageName = it.key
                val button = it.value

                try {
                    // Class.forName throws when the class is not on the app's classpath, which
                    // skips the visibility and listener lines for that entry.
                    Class.forName(checkingPackageName)
                    button.visibility = View.VISIBLE
                    button.setOnClickListener(onSocialClickListener)
                    LogTracer.i { "Import SDK : $checkingPackageName" }
                } catch (ex: Exception) {
                    // SDK not present in the app
                }
            }
            LogTracer.i { "=======================================================================" }
        }
    }

    private fun onPreDialogShow() {
        binding.avtCmLdBtAuthCode.setOnClickListener {
            onAuthCodeButtonClick(it)
        }
        initSocialLoginButton()
    }

    private fun onAuthCodeButtonClick(view: View) {
        CashMoreLoginAuthCodeDialog(activity).show()
    }

    override fun onBackPressed() {
        // Dismiss and forward only while the activity is alive, so a finishing activity does not
        // get a second back press.
        super.onBackPressed()
        if (!activity.isFinishing) {
            dismiss()
            activity.onBackPressed()
        }
    }

    override fun show() {
        // Setup runs before the base show so listeners and button visibility are in place by the
        // time the dialog appears.
        this.onPreDialogShow()
        super.show()
    }

    companion object {
        const val NAME = "CashMoreLoginDialog"
    }
}
