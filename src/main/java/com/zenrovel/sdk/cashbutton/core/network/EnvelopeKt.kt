/*
 * Turns an EnvelopeFailure into output the user sees. toMessage picks the text: the common error
 * string when the server sent no message, otherwise the server message passed through
 * getInAppPointServerText. Every display helper returns at once for INSPECTION failures, and then
 * its callback never runs.
 */
@file:JvmName("EnvelopeKt")

package com.zenrovel.sdk.cashbutton.core.network

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.isAlive
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.extension.showToast
import com.zenrovel.sdk.cashbutton.core.extension.getInAppPointServerText
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog

// <editor-fold desc="extension Property">
val EnvelopeFailure.toMessage: String
    get() {
        return if (serverMessage.isEmpty()) {
            ZenrovelSDK.appContext.getString(R.string.zenrovel_string_message_error_common)
        } else {
            getInAppPointServerText(serverMessage)
        }
    }
// </editor-fold>

// <editor-fold desc="extension Method">
fun EnvelopeFailure.showDialog(activity: Activity, callback: () -> Unit = {}) {
    if (this.failureType == Envelope.FailureType.INSPECTION) {
        return
    }

    // The confirm handler rechecks liveness, since the tap may come after the activity is gone; in
    // that case it skips both dismiss and callback.
    if (activity.isAlive()) {
        MessageDialog.create(activity).apply {
            // Not cancelable, so the callback can only be reached through the confirm button.
            cancelable(false)
            message(toMessage)
            positive(true, R.string.zenrovel_string_button_confirm,
                    object : MessageDialog.IDialogEvent {
                        override fun onCallback(di: DialogInterface) {
                            if (activity.isAlive()) {
                                di.dismiss()
                                callback.invoke()
                            }
                        }
                    })
        }.show()
    }
}

fun EnvelopeFailure.showToast(activity: Activity, callback: () -> Unit = {}) {
    if (this.failureType == Envelope.FailureType.INSPECTION) {
        return
    }

    if (activity.isAlive()) {
        activity.showSnackBar(message = this.toMessage, callback = callback)
    }
}

fun EnvelopeFailure.showToast(context: Context, callback: () -> Unit = {}) {
    if (this.failureType == Envelope.FailureType.INSPECTION) {
        return
    }

    // Unlike the Activity overload, no liveness check is made here.
    context.showToast(message = this.toMessage, callback = callback)
}
// </editor-fold>
