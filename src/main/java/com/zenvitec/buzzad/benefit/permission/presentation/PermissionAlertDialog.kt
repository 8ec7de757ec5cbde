/*
 * Builds and shows a platform AlertDialog from fixed texts and one button colour, forwarding OK,
 * Cancel and dismissal to a listener. The caller gets the dialog back so it can dismiss it later.
 */
package com.zenvitec.buzzad.benefit.permission.presentation

import android.app.Activity
import android.app.AlertDialog
import android.content.DialogInterface

/**
 * Asks the user for a permission before the settings page opens: the title, the message with the
 * line on what to allow, and the two buttons in the given colour.
 */
class PermissionAlertDialog(
    private val title: String,
    private val message: String,
    private val messageAllowPermission: String,
    private val buttonColor: Int,
) {
    /**
     * onCancel fires when the dialog is cancelled, such as by back or an outside touch, not when
     * either button is pressed.
     */
    interface DialogEventListener {
        fun onNegativeButtonClick()

        fun onPositiveButtonClick()

        fun onCancel()
    }

    fun show(activity: Activity, listener: DialogEventListener): AlertDialog {
        val dialog = AlertDialog.Builder(activity)
            .setTitle(title)
            .setMessage("$message\n\n$messageAllowPermission")
            .setPositiveButton(android.R.string.ok) { _, _ -> listener.onPositiveButtonClick() }
            .setNegativeButton(android.R.string.cancel) { _, _ -> listener.onNegativeButtonClick() }
            .setOnCancelListener { listener.onCancel() }
            .create()
        // getButton yields the buttons only once the dialog has been shown, so the colour is
        // applied after show. The safe calls skip a button that is still absent.
        dialog.show()
        dialog.getButton(DialogInterface.BUTTON_POSITIVE)?.setTextColor(buttonColor)
        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)?.setTextColor(buttonColor)
        return dialog
    }
}
