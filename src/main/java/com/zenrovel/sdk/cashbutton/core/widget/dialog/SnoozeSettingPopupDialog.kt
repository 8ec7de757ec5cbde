/*
 * Shows a cancelable full-screen dialog where the user switches the cash button on or off, with
 * texts that reflect the snooze settings in PrefRepository. Each time it is shown it reads the
 * current button state and snooze period, fills in the title and description strings, and wires a
 * switch that calls ZenrovelSDK to turn snooze off, or on for that period. Every way of closing it
 * goes through the overridden dismiss, which notifies the ICashButtonSnoozeCallback before the
 * window closes.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.ICashButtonSnoozeCallback
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentSnoozeSettingPopupDialogBinding

class SnoozeSettingPopupDialog(
    private val activity: Activity,
    private val callback: ICashButtonSnoozeCallback,
) : BaseCustomDialog<AvtcbLyComponentSnoozeSettingPopupDialogBinding>(
    activity,
    R.style.Zenrovel_Widget_Dialog_Popup
) {

    init {
        window?.apply {
            val layoutParams = WindowManager.LayoutParams()
            layoutParams.copyFrom(attributes)
            layoutParams.dimAmount = 0.8f
            layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.height = WindowManager.LayoutParams.MATCH_PARENT
            layoutParams.windowAnimations = R.style.Zenrovel_Animation_Dialog
            attributes = layoutParams
        }
        // The dialog is cancelable, but Dialog.cancel() ends in dismiss(), so back press and
        // outside touches still reach the override that calls callback.onSuccess().
        setCancelable(true)
    }

    private fun onPreDialogShow() {
        LogTracer.i { "SnoozeSettingPopupDialog -> CashButtonConfig.getCashButtonState() ->${ZenrovelSDK.cashButtonState} infinityMode : ${PrefRepository.Snooze.isInfinityMode}" }

        // The state is set before the listener below is attached, so applying it on the first show
        // does not trigger a snooze change.
        binding.avtCpAlcsspdCashButtonSwitch.isChecked = ZenrovelSDK.cashButtonState
        // period is read once here and reused by the switch listener below
        val period = PrefRepository.Snooze.period
        // Infinity mode uses a message with one placeholder. Otherwise the message takes three
        // arguments, with the period placed between two copies of the same literal used in every
        // format call here.
        val description = PrefRepository.Snooze.run {
            if (isInfinityMode) {
                activity.getString(R.string.zenrovel_string_snooze_setting_popup_infinity_mode_message)
                    .format("\uce90\uc2dc\ubc84\ud2bc")
            } else {
                activity.getString(R.string.zenrovel_string_snooze_setting_popup_exposure_period_description)
                    .format(
                        "\uce90\uc2dc\ubc84\ud2bc",
                        period,
                        "\uce90\uc2dc\ubc84\ud2bc"
                    )
            }
        }
        binding.avtCpAlcsspdTvDescription.text = description
        binding.avtCpAlcsspdTvTitle.text =
            context.getString(R.string.zenrovel_string_snooze_setting_popup_title)
                .format("\uce90\uc2dc\ubc84\ud2bc")
        binding.avtCpAlcsspdTvSubTitle.text =
            context.getString(R.string.zenrovel_string_snooze_setting_popup_exposure_description)
                .format("\uce90\uc2dc\ubc84\ud2bc")
        binding.avtCpAlcsspdTvSwitchTitle.text =
            context.getString(R.string.zenrovel_string_snooze_setting_popup_switch_title)
                .format("\uce90\uc2dc\ubc84\ud2bc")

        // Checked matches an active cashButtonState and turns snooze off. Unchecked turns snooze
        // on for the period read above, converted with toInt().
        binding.avtCpAlcsspdCashButtonSwitch.setOnCheckedChangeListener { _, isChecked ->
            if (isChecked) ZenrovelSDK.setCashButtonSnoozeOff()
            else ZenrovelSDK.setCashButtonSnoozeOn(period.toInt())
        }
        binding.avtCpAlcsspdClose.setOnClickListener {
            dismiss()
        }
    }

    /**
     * Notifies the callback first and then closes, for the close button as well as for
     * cancellation.
     */
    override fun dismiss() {
        callback.onSuccess()
        super.dismiss()
    }

    /**
     * Texts and switch state are refreshed from PrefRepository and ZenrovelSDK on every show,
     * before the window appears.
     */
    override fun show() {
        this.onPreDialogShow()
        super.show()
    }
}
