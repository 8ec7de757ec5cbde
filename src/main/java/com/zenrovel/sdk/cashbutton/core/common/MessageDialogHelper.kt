/*
 * Builds the SDK's standard message dialogs and a support-mail intent. Every determine and confirm
 * overload creates a MessageDialog from the activity, marks it non-cancelable, sets the message
 * and attaches button callbacks that dismiss the dialog before running the caller's lambda.
 * determine wires both a positive and a negative button, while confirm wires only a positive one.
 * The message can be a string resource, a String or a CharSequence. The overloads without
 * callbacks forward to the callback versions with empty lambdas, and the built dialog is returned
 * to the caller.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Build
import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.ZenrovelSDK
import com.zenrovel.sdk.cashbutton.R
import com.zenrovel.sdk.cashbutton.core.extension.partnerAppName
import com.zenrovel.sdk.cashbutton.core.extension.showSnackBar
import com.zenrovel.sdk.cashbutton.core.logger.LogTracer
import com.zenrovel.sdk.cashbutton.core.repository.local.PrefRepository
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog
import com.zenrovel.sdk.cashbutton.core.widget.dialog.MessageDialog.IDialogEvent
import java.util.Locale

internal object MessageDialogHelper {

    // Opens a mail composer prefilled with device and account details for a support inquiry.
    fun requestSuggestion(activity: Activity) {
        // Each fragment is encoded separately with Uri.encode, so that newlines and spaces survive
        // inside the mailto query. Any exception is caught here, such as having no app that can
        // handle the intent, and it is logged and turned into a generic error snackbar.
        try {
            // The subject is the partner app name in brackets followed by a fixed inquiry title.
            val encText = Uri.encode("[${activity.partnerAppName()}] 캐시버튼 문의")
            // Nine blank lines leave room at the top of the body for the user's own text, above
            // the separator and device details.
            val inputBoxSpace = Uri.encode("\n\n\n\n\n\n\n\n\n")
            val separatorLine = Uri.encode("\n--------------------")
            val os = Uri.encode("\nSystem: Android")
            // Whitespace in the model name becomes hyphens and the result is uppercased with the
            // default locale, so "Pixel 7" becomes "PIXEL-7".
            val deviceModel = Uri.encode("\nDevice: ${Build.MODEL.replace("\\s".toRegex(), "-").uppercase(Locale.getDefault())}")
            val versionOS = Uri.encode("\nOSVersion: ${Build.VERSION.SDK_INT}")
            val appID = Uri.encode("\nAppID: ${ZenrovelSDK.appID}")
            val userID = Uri.encode("\nUserID: ${PrefRepository.Account.userID}")

            // The encoded pieces are appended after body= in a fixed order: the blank area, the
            // separator, the OS, the model, the SDK level, the app ID and the user ID.
            val sendURI = Uri.parse("mailto:support@mail.example?subject=$encText&body=$inputBoxSpace$separatorLine$os$deviceModel$versionOS$appID$userID")

            // ACTION_SENDTO with a mailto URI limits the chooser to apps that handle that scheme.
            activity.startActivity(Intent(Intent.ACTION_SENDTO).apply {
                data = sendURI
            })
        } catch (e: Exception) {
            LogTracer.e { "MoreMainFragment -> Suggestion -> e:$e" }
            activity.showSnackBar(R.string.zenrovel_string_message_error_common)
        }
    }

    /**
     * Button labels are left to MessageDialog's own defaults; only the callbacks are supplied.
     */
    fun determine(activity: Activity, @StringRes message: Int, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                // The dialog is dismissed first, so it is already closing when the caller's lambda
                // runs, for example if that lambda opens another dialog.
                dialog.dismiss()
                onPositive()
            }
        })
        dialog.negative(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    /**
     * positiveText and negativeText are handed to MessageDialog unchanged, null included, so
     * custom labels can replace its default ones.
     */
    fun determine(activity: Activity, @StringRes message: Int, @StringRes positiveText: Int? = null, @StringRes negativeText: Int? = null, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(textResId = positiveText, callback = object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog.negative(textResId = negativeText, callback = object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    /**
     * Same as the resource overload, but the message text is already resolved.
     */
    fun determine(activity: Activity, message: String, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog.negative(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    fun determine(activity: Activity, message: String, @StringRes positiveText: Int? = null, @StringRes negativeText: Int? = null, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(textResId = positiveText, callback = object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog.negative(textResId = negativeText, callback = object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    /**
     * This overload lets callers pass styled text such as a Spanned rather than a plain String.
     */
    fun determine(activity: Activity, messageSequence: CharSequence, onPositive: () -> Unit = {}, onNegative: () -> Unit = {}): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(messageSequence)
        dialog.positive(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onPositive()
            }
        })
        dialog.negative(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onNegative()
            }
        })
        return dialog
    }

    /**
     * The resource is resolved here and the call goes to the String overload. With only an
     * activity and a message, Kotlin picks this overload over the defaulted one above, because
     * this one needs no default arguments.
     */
    fun determine(activity: Activity, @StringRes message: Int): MessageDialog {
        return determine(activity, activity.getString(message), {}, {})
    }

    fun determine(activity: Activity, message: String): MessageDialog {
        return determine(activity, message, {}, {})
    }

    /**
     * Forwards with empty lambdas, so both buttons only dismiss the dialog.
     */
    fun determine(activity: Activity, messageSequence: CharSequence): MessageDialog {
        return determine(activity, messageSequence, {}, {})
    }

    /**
     * This is the single-button variant, because only a positive callback is attached and no
     * negative button is set up.
     */
    fun confirm(activity: Activity, @StringRes message: Int, onConfirm: () -> Unit): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onConfirm()
            }
        })
        return dialog
    }

    fun confirm(activity: Activity, message: String, onConfirm: () -> Unit): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(message)
        dialog.positive(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onConfirm()
            }
        })
        return dialog
    }

    fun confirm(activity: Activity, messageSequence: CharSequence, onConfirm: () -> Unit): MessageDialog {
        val dialog = MessageDialog.create(activity)
        dialog.cancelable(false)
        dialog.message(messageSequence)
        dialog.positive(object : IDialogEvent {
            override fun onCallback(dialog: DialogInterface) {
                dialog.dismiss()
                onConfirm()
            }
        })
        return dialog
    }

    fun confirm(activity: Activity, @StringRes message: Int): MessageDialog {
        // The trailing lambda selects the String overload that takes onConfirm, so the button just
        // dismisses the dialog.
        return confirm(activity, activity.getString(message)) {}
    }

    fun confirm(activity: Activity, message: String): MessageDialog {
        return confirm(activity, message) {}
    }

    /**
     * Same forwarding as above for CharSequence messages, which keeps any styling the sequence
     * carries.
     */
    fun confirm(activity: Activity, messageSequence: CharSequence): MessageDialog {
        return confirm(activity, messageSequence) {}
    }
}
