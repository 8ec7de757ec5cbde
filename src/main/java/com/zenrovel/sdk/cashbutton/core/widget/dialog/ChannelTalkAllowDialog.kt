/*
 * Shows a consent popup that must be checked before the ChannelTalk web screen can be opened. show
 * underlines two labels and wires the close, checkbox, details and allow controls, leaving allow
 * disabled until the box is checked; onCreate then makes the window dimmed and full screen.
 * Tapping allow with the box checked stores PrefRepository.Account.allowLocalUserInfo = true and
 * starts ChannelTalkWebViewActivity. Every dismissal, from any control or a cancel, reports
 * DISMISS to the optional popupAction.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.os.Bundle
import android.text.SpannableString
import android.text.style.UnderlineSpan
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.entity.parcel.TermsParcel
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentChannelTalkAllowDialogBinding
import com.zenrovel.sdk.cashbutton.ui.common.channeltalk.ChannelTalkWebViewActivity
import com.zenrovel.sdk.cashbutton.ui.common.terms.CommonTermsViewActivity

class ChannelTalkAllowDialog(
    private val activity: Activity,
    private var popupAction: IPopupAction? = null
) : BaseCustomDialog<AvtcbLyComponentChannelTalkAllowDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup),
    View.OnClickListener {

    private fun onPreDialogShow() {
        LogTracer.i { "$NAME -> onPreDialogShow" }

        // The span runs from 0 to the string length, so the whole label is underlined; the table
        // text below gets the same treatment.
        activity.getString(R.string.zenrovel_string_detail)
            .run {
                val underLineText = SpannableString(this)
                underLineText.setSpan(UnderlineSpan(), 0, this.length, 0)
                binding.avtCpCctadTvReadAll.text = underLineText
            }

        activity.getString(R.string.zenrovel_channel_talk_allow_dialog_7)
            .run {
                val underLineText = SpannableString(this)
                underLineText.setSpan(UnderlineSpan(), 0, this.length, 0)
                binding.avtCpCactTvTableText.text = underLineText
            }


        binding.avtCpCctadIvClose.setOnClickListener(this)
        binding.avtCpCctadCbAllowCheck.setOnClickListener(this)
        binding.avtCpCctadTvReadAll.setOnClickListener(this)
        binding.avtCpCctadBtAllow.setOnClickListener(this)

        // Disabled again on every show; only the checkbox click enables it.
        binding.avtCpCctadBtAllow.isEnabled = false
    }

    /**
     * Runs when the dialog is first created; the window is dimmed to 0.8, fills the screen, and
     * back or outside taps can close it.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        window?.apply {
            val params = WindowManager.LayoutParams()
            params.copyFrom(this.attributes)
            params.dimAmount = 0.8f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.Zenrovel_Animation_Dialog
            this.attributes = params
        }

        setCancelable(true)
    }

    override fun show() {
        this.onPreDialogShow()
        super.show()
    }

    /**
     * super.dismiss runs first and the callback after it, so every close path here, including the
     * allow button, reports DISMISS.
     */
    override fun dismiss() {
        super.dismiss()
        this.popupAction?.onAction(PopupActionType.DISMISS)
    }

    override fun onClick(view: View?) {
        when (view?.id) {
            R.id.avtCpCctadIvClose -> {
                this.dismiss()
            }
            R.id.avtCpCctadCbAllowCheck -> {
                // The state after the click drives the allow button, so unchecking disables it
                // again.
                binding.avtCpCctadCbAllowCheck.isChecked.let {
                    binding.avtCpCctadBtAllow.isEnabled = it
                    LogTracer.i { "$NAME -> check change -> $it" }
                }
            }
            R.id.avtCpCctadTvReadAll -> {
                CommonTermsViewActivity.start(
                    activity = this.activity,
                    parcel = TermsParcel("privacy", true)
                )
            }
            R.id.avtCpCctadBtAllow -> {
                // An allow tap while unchecked just closes the popup and stores no consent.
                if (!binding.avtCpCctadCbAllowCheck.isChecked) {
                    this.dismiss()
                    return
                }
                // Before dismissing, the window animation is set to -1 in place of the dialog
                // animation used in onCreate.
                window?.apply {
                    val params = WindowManager.LayoutParams()
                    params.copyFrom(this.attributes)
                    params.dimAmount = 0.8f
                    params.width = WindowManager.LayoutParams.MATCH_PARENT
                    params.height = WindowManager.LayoutParams.MATCH_PARENT
                    params.windowAnimations = -1
                    this.attributes = params
                }
                this.dismiss()

                // Consent is stored only on this path, after the checkbox check above.
                PrefRepository.Account.allowLocalUserInfo = true

                ChannelTalkWebViewActivity.start(this.activity)
                LogTracer.i { "$NAME -> channel talk open" }
            }
        }
    }

    enum class PopupActionType { DISMISS, LANDING }

    fun interface IPopupAction {
        fun onAction(type: PopupActionType)
    }

    companion object {
        /**
         * Used as the prefix of this class's log messages.
         */
        val NAME: String = "ChannelTalkAllowDialog"
    }
}
