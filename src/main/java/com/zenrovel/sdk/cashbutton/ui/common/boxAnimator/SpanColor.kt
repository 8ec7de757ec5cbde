/*
 * Paints its span's text in whatever colour is set. As an UpdateAppearance, a colour change shows
 * on the next redraw without a new layout.
 */
package com.zenrovel.sdk.cashbutton.ui.common.boxAnimator

import android.text.TextPaint
import android.text.style.CharacterStyle
import android.text.style.UpdateAppearance

/**
 * One character's colour in a box title's fade: BoxAnimator sets the colour, alpha included,
 * frame by frame.
 */
class SpanColor : CharacterStyle(), UpdateAppearance {
    var color: Int = 0

    override fun updateDrawState(paint: TextPaint) {
        paint.color = color
    }
}
