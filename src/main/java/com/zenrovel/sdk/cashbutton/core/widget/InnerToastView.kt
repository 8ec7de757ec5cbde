/*
 * Shows a toast built from the SDK's own layout instead of the default look. One overload takes a
 * plain string and the other a string resource; otherwise their steps are identical.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.view.LayoutInflater
import android.widget.TextView
import android.widget.Toast
import androidx.annotation.StringRes
import com.zenrovel.sdk.cashbutton.R

object InnerToastView {

    fun show(context: Context, message: String, longDuration: Boolean = false) {
        // Both the toast and the inflater get the application context, not the caller's;
        // longDuration picks LENGTH_LONG, otherwise LENGTH_SHORT.
        val toast = Toast(context.applicationContext).apply {
            duration = if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        }
        val layout = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.avtcb_ly_toast_view, null)
        val toastText: TextView = layout.findViewById(R.id.toast_text)
        toastText.text = message
        toast.view = layout
        toast.show()
    }

    fun show(context: Context, @StringRes resId: Int, longDuration: Boolean = false) {
        val toast = Toast(context.applicationContext).apply {
            duration = if (longDuration) Toast.LENGTH_LONG else Toast.LENGTH_SHORT
        }
        val layout = LayoutInflater.from(context.applicationContext)
            .inflate(R.layout.avtcb_ly_toast_view, null)
        val toastText: TextView = layout.findViewById(R.id.toast_text)
        // Same steps as the string overload, but the text is loaded from resId.
        toastText.setText(resId)
        toast.view = layout
        toast.show()
    }
}
