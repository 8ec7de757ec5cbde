/*
 * Shows a loading dialog with a rotating icon and a transfer message in which the in-app point
 * name is filled in. The animation starts in show and is cleared in dismiss, so the two must be
 * paired.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.animation.AnimationUtils
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointName
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentLoadingMessageDialogBinding

class ExchangeLoadingDialog(private val activity: Activity) : BaseCustomDialog<AvtcbLyComponentLoadingMessageDialogBinding>(
    activity, R.style.Zenrovel_Widget_Dialog_Popup
) {
    /**
     * The infinite rotation is stopped before the window closes.
     */
    override fun dismiss() {
        binding.avtLyClmdImgIcon.clearAnimation()
        super.dismiss()
    }

    /**
     * One flag sets both back-press and outside-touch cancel; by default, neither closes the
     * dialog.
     */
    fun show(cancelable: Boolean = false) {
        setCancelable(cancelable)
        setCanceledOnTouchOutside(cancelable)


        binding.avtLyClmdTvDescription.text = context.getString(R.string.zenrovel_string_exchange_transfer_loading).getInAppPointName()

        val anim = AnimationUtils.loadAnimation(activity, R.anim.avtcb_ani_rotate_infinite)
        binding.avtLyClmdImgIcon.startAnimation(anim)
        show()
    }

    companion object {
        const val NAME = "LoadingMessageDialog"
    }
}
