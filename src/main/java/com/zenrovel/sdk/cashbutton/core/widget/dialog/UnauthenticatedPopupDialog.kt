/*
 * Shows a bottom-anchored, cancelable notice that the service is unavailable, with a snooze
 * button. The text and the listener are set in show(), which does nothing at all while the
 * activity is finishing. Pressing snooze dismisses this popup, stores a snooze period and hands
 * control to the SDK's snooze popup.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.Gravity
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.ICashButtonSnoozeCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentUnauthenticatedPopupDialogBinding

internal class UnauthenticatedPopupDialog(
    var activity: Activity
) : BaseCustomDialog<AvtcbLyComponentUnauthenticatedPopupDialogBinding>(
    activity,
    R.style.Zenrovel_Widget_Dialog_Popup
) {

    init {
        // Inside the block the nullable window property is read again through safe calls. A zero
        // dim amount leaves the content behind the popup undimmed.
        this.window?.let {
            val params = WindowManager.LayoutParams()
            params.copyFrom(window?.attributes)
            params.dimAmount = 0.0f
            params.gravity = Gravity.BOTTOM
            window?.attributes = params
        }
        this.setCancelable(true)
    }

    private fun onPreDialogShow() {
        this.binding.avtCpCupdlTvUnavailable.text =
            context.getString(R.string.zenrovel_string_message_error_service_unavailable, "캐시버튼")
        this.binding.avtCpCupdlSnoozeButton.setOnClickListener {
            this.dismiss()

            // The period is stored before the SDK's snooze popup is requested, and that popup's
            // success callback is left empty here.
            PrefRepository.Snooze.setPeriod(1000L)
            ZenrovelSDK.showSnoozePopup(this.activity, true, object : ICashButtonSnoozeCallback {
                override fun onSuccess() {}
            })
        }
    }

    override fun show() {
        // A finishing activity makes show() a no-op, so neither the text nor the listener is set
        // in that case.
        if (activity.isFinishing == false) {
            this.onPreDialogShow()
            super.show()
        }
    }

    companion object {
        const val NAME = "UnauthenticatedPopupDialog"
    }
}
