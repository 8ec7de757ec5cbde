/*
 * Builds a full-screen, non-cancelable confirmation popup with a message, an optional description,
 * either a loaded image or a fallback text label, and two buttons that report through
 * IPopupAction. The constructor sets the window attributes and fills every view. show() attaches
 * the click listeners just before the dialog appears. Each button dismisses the dialog first and
 * then calls exactly one of onCancel or onAction.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.text.Spanned
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.toVisible
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentPopupBankingDialogBinding
import com.bumptech.glide.Glide

internal class TransferPopupDialog(
    private val activity: Activity,
    private val message: Spanned,
    private val description: String = "",
    private val imageUrl: String = "",
    private val imageEmptyForText: String = "",
    private val cancelText: String = activity.getString(R.string.zenrovel_string_button_cancel),
    private val confirmText: String = activity.getString(R.string.zenrovel_string_button_bank_product_transfer),
    private val popupAction: IPopupAction,
) : BaseCustomDialog<AvtcbLyComponentPopupBankingDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog_Popup),
    View.OnClickListener {

    init {
        // Copying the current attributes first keeps the theme's other window settings, and only
        // dim, size and animation are replaced before the copy is written back.
        this.window?.let { window ->
            val params = WindowManager.LayoutParams()
            params.copyFrom(window.attributes)
            params.dimAmount = 0.8f
            params.width = WindowManager.LayoutParams.MATCH_PARENT
            params.height = WindowManager.LayoutParams.MATCH_PARENT
            params.windowAnimations = R.style.Zenrovel_Animation_Dialog
            window.attributes = params
        }

        // show the image if present, otherwise the fallback text
        when {
            // The image URL takes priority, so a non-empty URL means the fallback text is never
            // set. If both strings are empty, neither branch runs and both views keep the
            // visibility the layout gives them.
            this.imageUrl.isNotEmpty() -> {
                // Glide is bound to the SDK's application context, not the activity, so the load
                // is not tied to this activity's lifecycle.
                Glide.with(ZenrovelSDK.appContext)
                    .load(this.imageUrl)
                    .into(this.binding.avtCpCpdbIvIcon)
                this.binding.avtCpCpdbIvIcon.toVisible(true)
            }

            this.imageEmptyForText.isNotEmpty() -> {
                this.binding.avtCpCpdbIvName.text = this.imageEmptyForText
                this.binding.avtCpCpdbIvName.toVisible(true)
            }
        }

        this.binding.avtCpCpbdIvMessage.text = this.message
        this.binding.avtCpCpbdIvDescription.text = this.description
        this.binding.avtCpCpbdTvPopupClose.text = this.cancelText
        this.binding.avtCpCpbdTvPopupTransfer.text = this.confirmText

        // visible check
        this.binding.avtCpCpbdIvDescription.toVisible(this.description.isNotEmpty())

        // Back presses and outside touches do not close it, so the two buttons are the user's only
        // way out.
        setCancelable(false)
    }

    private fun onPreDialogShow() {
        this.binding.avtCpCpbdTvPopupClose.setOnClickListener(this)
        this.binding.avtCpCpbdTvPopupTransfer.setOnClickListener(this)
    }

    /**
     * Clicks are told apart by view id. Dismissing before the callback means the dialog is already
     * closing when the caller reacts.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.avt_cp_cpbd_tv_popup_close -> {
                this.dismiss()
                this.popupAction.onCancel()
            }

            R.id.avt_cp_cpbd_tv_popup_transfer -> {
                this.dismiss()
                this.popupAction.onAction()
            }
        }
    }

    override fun show() {
        this.onPreDialogShow()
        super.show()
    }

    interface IPopupAction {
        fun onCancel()
        fun onAction()
    }

    companion object {
        const val NAME = "BankingPopupDialog"
    }

}
