/*
 * Makes a ticker visible and fills its text view with enough copies of the message for a marquee
 * to scroll.
 */
package com.zenvitec.buzzad.benefit.presentation.nativead

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

class NativeAdTickerManager {
    fun setTickerView(
        layoutTicker: ViewGroup,
        textTicker: TextView,
        tickerMessage: String,
    ) {
        layoutTicker.visibility = View.VISIBLE
        textTicker.isSelected = true
        // Runs after 10 ms; if the view still has zero width then, the loop never runs and the
        // message appears once.
        textTicker.postDelayed(
            {
                // Repeat the message until it fills the ticker width so the marquee can scroll
                val message = StringBuilder(tickerMessage)
                var iteration = 0
                // Example: with a width of 300 and 110 per copy plus spaces, 100 < 300 appends,
                // 210 < 300 appends, and 320 stops, giving three copies; there are at most 50
                // appends.
                while (iteration < MAX_ITERATION &&
                    textTicker.paint.measureText(message.toString()) < textTicker.width
                ) {
                    message.append(SPACE_STRING).append(tickerMessage)
                    iteration++
                }
                textTicker.text = message.toString()
            },
            DELAY,
        )
    }

    companion object {
        const val MAX_ITERATION = 50
        const val DELAY = 10L
        const val SPACE_STRING = "   "
    }
}
