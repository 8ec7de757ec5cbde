/*
 * Shows a full-screen dialog that asks for an eight-digit birth date and reports it to the caller
 * through IPopupAction. The input listeners are attached in show(), just before the dialog
 * appears. Confirm checks the length first and then getVerifyBirthDay, and only input that passes
 * both reaches onAgeVerify. Every dismissal, including one from the close icon, goes through the
 * overridden dismiss, which then calls onDismiss.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Dialog
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getVerifyBirthDay
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupAgeVerifyInputBinding

class AgeVerifyInputDialog(
    private val ctx: Context,
    private val iPopupAction: IPopupAction
) : Dialog(ctx, R.style.Zenrovel_Material_Dialog) {

    companion object {
        const val NAME = "AgeVerifyInputDialog"
    }

    /**
     * Callbacks to the owner: onAgeVerify gets the dialog itself so the owner decides when to
     * close it, and onDismiss follows every dismiss.
     */
    interface IPopupAction {
        fun onAgeVerify(dialog: AgeVerifyInputDialog, value: String)
        fun onDismiss()
    }

    private val binding: AvtcbLyComponentPopupAgeVerifyInputBinding =
        AvtcbLyComponentPopupAgeVerifyInputBinding.inflate(layoutInflater)

    init {
        setContentView(binding.root)
        // Copies the current window attributes, then makes the window fill the screen with a
        // strong dim and the dialog animation style.
        window?.let { dialogWindow ->
            val params = WindowManager.LayoutParams().also { param ->
                param.copyFrom(dialogWindow.attributes)
                param.dimAmount = 0.80f
                param.width = WindowManager.LayoutParams.MATCH_PARENT
                param.height = WindowManager.LayoutParams.MATCH_PARENT
                param.windowAnimations = R.style.Zenrovel_Animation_Dialog
            }
            dialogWindow.attributes = params
        }
        // Back press cancels the dialog, and Dialog.cancel ends in dismiss, so onDismiss still
        // fires.
        setCancelable(true)
    }

    private fun onPreDialogShow() {
        binding.apply {
            avtCpAlcpaviTiBirthdate.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}

                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                    LogTracer.i {
                        val isYearValid = s?.length ?: 0 >= 4
                        "$NAME -> year onTextChange -> ${s.toString()} $isYearValid"
                    }
                    // Any edit clears the error shown under the field.
                    avtCpAlcpaviTilyBirthdate.helperText = null
                }

                override fun afterTextChanged(s: Editable?) {}
            })
            avtCpAlcpaviTiBirthdate.setOnFocusChangeListener { _, _ ->
            }
            avtCpAlcpaviBtConfirm.setOnClickListener {
                avtCpAlcpaviTiBirthdate.let { view ->
                    val birthDay = view.text.toString()
                    val length = birthDay.length
                    LogTracer.i { "$NAME -> birthDay $birthDay, validate : ${birthDay.getVerifyBirthDay()}" }
                    // Example: "199001" has 6 characters and gets the length message, while
                    // "19900101" passes on to getVerifyBirthDay.
                    if (length < 8) {
                        avtCpAlcpaviTilyBirthdate.helperText = "생년월일은 8자리로 입력해주세요."
                    } else if (birthDay.getVerifyBirthDay().not()) {
                        avtCpAlcpaviTilyBirthdate.helperText = "생년월일이 올바르지 않습니다."
                    } else {
                        avtCpAlcpaviTilyBirthdate.helperText = null
                        // The dialog stays open here; closing it is left to the callback, which
                        // receives this dialog.
                        iPopupAction.onAgeVerify(this@AgeVerifyInputDialog, birthDay)
                    }
                }
            }
            avtCpAlcpaviIvClose.setOnClickListener {
                dismiss()
            }
        }
    }

    override fun dismiss() {
        // super.dismiss runs first, so the callback is called after the dialog has started
        // closing.
        super.dismiss()
        iPopupAction.onDismiss()
    }

    override fun show() {
        // Listeners are wired on each show, before the dialog becomes visible.
        onPreDialogShow()
        super.show()
    }

    fun isShow(): Boolean {
        return this.isShowing
    }
}
