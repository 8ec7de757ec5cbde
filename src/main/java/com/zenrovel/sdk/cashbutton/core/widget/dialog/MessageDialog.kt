/*
 * Builder-style message dialog. create returns an instance, and chained calls set its subject,
 * message, buttons and cancelability; each call returns the same dialog, and show then displays
 * it. Both buttons start hidden and appear only when a positive or negative setter makes them
 * visible. Button clicks go through onClick to the stored IDialogEvent, which receives the dialog
 * itself; with no event stored, the dialog just dismisses. show and dismiss do nothing while the
 * owning activity is finishing.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.content.DialogInterface
import android.view.View
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.widget.base.BaseCustomDialog
import com.zenrovel.sdk.cashbutton.databinding.AvtcbLyComponentMessageDialogBinding

internal class MessageDialog private constructor(private val activity: Activity) :
    BaseCustomDialog<AvtcbLyComponentMessageDialogBinding>(activity, R.style.Zenrovel_Widget_Dialog),
    View.OnClickListener {

    companion object {
        fun create(activity: Activity): MessageDialog = MessageDialog(activity)
    }

    /**
     * Copies the current window attributes, then sets full width with height wrapping the content.
     */
    init {
        this.window?.let { currentWindow ->
            val windowLayoutParams = WindowManager.LayoutParams()
            windowLayoutParams.copyFrom(currentWindow.attributes)
            windowLayoutParams.width = WindowManager.LayoutParams.MATCH_PARENT
            windowLayoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT
            currentWindow.attributes = windowLayoutParams
        }

        // Buttons stay hidden until a positive or negative call shows them, so a dialog with no
        // such call has no buttons.
        binding.avtCpCmdlButtonPositive.visibility = View.GONE
        binding.avtCpCmdlButtonNegative.visibility = View.GONE

        binding.avtCpCmdlButtonPositive.setOnClickListener(this)
        binding.avtCpCmdlButtonNegative.setOnClickListener(this)

        // The dialog is not cancelable by default; cancelable(true) lifts this.
        this.setCancelable(false)
    }

    /**
     * Skipped while the activity is finishing, so dismiss calls from onClick or from callbacks
     * then leave the dialog as it is.
     */
    override fun dismiss() {
        if (!activity.isFinishing) {
            super.dismiss()
        }
    }

    // setter

    override fun setTitle(title: CharSequence?) {
        // Both setTitle overloads throw, so the heading can be set only through subject.
        throw Exception("deprecated")
    }

    override fun setTitle(titleId: Int) {
        throw Exception("deprecated")
    }

    /**
     * Each text setter also makes its view visible, so the text set here is shown even if the
     * layout starts that view hidden.
     */
    fun subject(subject: CharSequence): MessageDialog {
        binding.avtCpCmdlTvSubject.text = subject
        binding.avtCpCmdlTvSubject.visibility = View.VISIBLE
        return this
    }

    fun subject(subject: Int): MessageDialog {
        binding.avtCpCmdlTvSubject.setText(subject)
        binding.avtCpCmdlTvSubject.visibility = View.VISIBLE
        return this
    }

    fun message(message: CharSequence): MessageDialog {
        binding.avtCpCmdlTvMessage.text = message
        binding.avtCpCmdlTvMessage.visibility = View.VISIBLE
        return this
    }

    fun message(textRes: Int): MessageDialog {
        binding.avtCpCmdlTvMessage.setText(textRes)
        binding.avtCpCmdlTvMessage.visibility = View.VISIBLE
        return this
    }

    /**
     * A null callback keeps any event set earlier instead of clearing it. The button is always
     * made visible with its existing label.
     */
    fun positive(callback: IDialogEvent? = null): MessageDialog {
        callback?.let {
            this.positiveEvent = it
        }
        binding.avtCpCmdlButtonPositive.visibility = View.VISIBLE
        return this
    }

    /**
     * Null text keeps the current label. If showButton is false, the button is hidden even when an
     * event is stored; for example, positive(false, "OK", cb) stores cb and sets the label but
     * leaves the button gone.
     */
    fun positive(showButton: Boolean = true, text: CharSequence? = null, callback: IDialogEvent? = null): MessageDialog {
        text?.let { value ->
            binding.avtCpCmdlButtonPositive.text = value
        }
        callback?.let {
            this.positiveEvent = it
        }
        binding.avtCpCmdlButtonPositive.visibility = if (showButton) View.VISIBLE else View.GONE
        return this
    }

    /**
     * Works like the text overload but takes a string resource. Here callback has no default
     * value.
     */
    fun positive(showButton: Boolean = true, textResId: Int? = null, callback: IDialogEvent?): MessageDialog {
        textResId?.let { value ->
            binding.avtCpCmdlButtonPositive.setText(value)
        }
        callback?.let {
            this.positiveEvent = it
        }
        binding.avtCpCmdlButtonPositive.visibility = if (showButton) View.VISIBLE else View.GONE
        return this
    }

    /**
     * The negative overloads follow the positive ones exactly, storing into negativeEvent and
     * showing or hiding the negative button.
     */
    fun negative(callback: IDialogEvent? = null): MessageDialog {
        callback?.let {
            this.negativeEvent = it
        }
        binding.avtCpCmdlButtonNegative.visibility = View.VISIBLE
        return this
    }

    fun negative(showButton: Boolean = true, text: CharSequence? = null, callback: IDialogEvent? = null): MessageDialog {
        text?.let { value ->
            binding.avtCpCmdlButtonNegative.text = value
        }
        callback?.let {
            this.negativeEvent = it
        }
        binding.avtCpCmdlButtonNegative.visibility = if (showButton) View.VISIBLE else View.GONE
        return this
    }

    fun negative(showButton: Boolean = true, textResId: Int? = null, callback: IDialogEvent? = null): MessageDialog {
        textResId?.let { value ->
            binding.avtCpCmdlButtonNegative.setText(value)
        }
        callback?.let {
            this.negativeEvent = it
        }
        binding.avtCpCmdlButtonNegative.visibility = if (showButton) View.VISIBLE else View.GONE
        return this
    }

    fun cancelable(cancelable: Boolean): MessageDialog {
        this.setCancelable(cancelable)
        return this
    }

    // events

    private var positiveEvent: IDialogEvent? = null
    /**
     * These events are set by the positive and negative setters; when one is null, a click on that
     * button only dismisses.
     */
    private var negativeEvent: IDialogEvent? = null

    override fun onClick(v: View?) {
        when (v?.id) {
            // onCallback returns Unit, which is never null, so the dismiss after the elvis runs
            // only when no event is set. An event that wants the dialog closed must dismiss the
            // DialogInterface it receives.
            R.id.avt_cp_cmdl_button_positive -> {
                this.positiveEvent?.onCallback(this)
                    ?: this.dismiss()
            }
            R.id.avt_cp_cmdl_button_negative -> {
                this.negativeEvent?.onCallback(this)
                    ?: this.dismiss()
            }
        }
    }

    /**
     * A fun interface, so callers can pass a lambda; its argument is this dialog.
     */
    fun interface IDialogEvent {
        fun onCallback(dialog: DialogInterface)
    }

    override fun show() {
        if (!activity.isFinishing) {
            super.show()
        }
    }
}
