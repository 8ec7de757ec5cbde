/*
 * Shows a loading layout in a plain Dialog with no dim and a transparent window, so only the
 * layout's own content covers the activity; callers pair show with dismiss.
 */
package com.zenrovel.sdk.cashbutton.core.widget.dialog

import android.app.Activity
import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.WindowManager
import com.zenrovel.sdk.cashbutton.R

class LoadingDialog(private val activity: Activity) {
    private val dialog: Dialog = Dialog(activity).apply {
        this.setContentView(R.layout.avtcb_ly_component_loading_dialog)
        this.setOwnerActivity(activity)
        this.window?.clearFlags(WindowManager.LayoutParams.FLAG_DIM_BEHIND)
        this.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    }

    /**
     * Touch-outside cancelling is set again on every call, so each show uses its own argument,
     * which is false unless given.
     */
    fun show(canceledOnTouchOutside: Boolean = false) {
        dialog.setCanceledOnTouchOutside(canceledOnTouchOutside)
        dialog.show()
    }

    fun dismiss() {
        // Any exception from dismiss is caught and dropped, so it never reaches the caller.
        try {
            dialog.dismiss()
        } catch (e: Exception) {
            // ignore
        }
    }
}
