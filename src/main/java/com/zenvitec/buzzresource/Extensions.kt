/*
 * Small view helpers: one desaturates an image view and one applies the SDK's colours to a
 * Snackbar.
 */
package com.zenvitec.buzzresource

import android.content.Context
import android.graphics.ColorMatrix
import android.graphics.ColorMatrixColorFilter
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.google.android.material.snackbar.Snackbar

/**
 * 0 shows the image in greys, 1 in its own colours.
 */
fun ImageView.setImageViewSaturation(saturation: Float) {
    // Replaces any colour filter already on the view; values between 0 and 1 blend, so 0.5 gives
    // half-faded colours.
    colorFilter = ColorMatrixColorFilter(ColorMatrix().apply { setSaturation(saturation) })
}

/**
 * The benefit SDK's snack bar look: dark rounded bar, light text, accent action.
 */
fun Snackbar.materialStyle(context: Context) {
    view.background = ContextCompat.getDrawable(context, R.drawable.bz_snackbar_background)
    // If Material's text view isn't found, the text keeps its default colour.
    view.findViewById<TextView>(com.google.android.material.R.id.snackbar_text)
        ?.setTextColor(ContextCompat.getColor(context, R.color.bz_snackbar_text))
    setActionTextColor(ContextCompat.getColor(context, R.color.bz_snackbar_action))
}
