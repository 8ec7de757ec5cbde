/*
 * A vertical cell of the potto ticket: a small date label above a 32dp round ball whose text and
 * fill follow the PottoDailyStatus set on it. The fill is one GradientDrawable used as the ball
 * view's background, so setDailyStatus only recolours it and changes the text. A new cell starts
 * as Drawable, an empty ball, until another status is set.
 */
package com.zenvitec.buzzad.benefit.pop.potto

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.zenvitec.buzzad.benefit.pop.R

/** One day of the potto ticket: the day's label over a ball showing its number, "?" or nothing yet. */
class PottoDailyStatusItemView(context: Context) : LinearLayout(context) {
    /**
     * Drawable is a single object, so it is matched by equality rather than by type. Drawn and
     * Disabled each carry the text the ball shows.
     */
    sealed class PottoDailyStatus {
        object Drawable : PottoDailyStatus()
        class Drawn(val number: String) : PottoDailyStatus()
        class Disabled(val text: String) : PottoDailyStatus()
    }

    private val dateView = TextView(context).apply { gravity = Gravity.CENTER; textSize = 11f }
    private val ballView = TextView(context).apply { gravity = Gravity.CENTER; textSize = 14f; setTextColor(Color.WHITE) }
    private val ball = GradientDrawable().apply { shape = GradientDrawable.OVAL }

    init {
        orientation = VERTICAL
        gravity = Gravity.CENTER_HORIZONTAL
        // The size is in pixels and truncated. At density 2.0 the ball is 64px with 8px margins
        // (size / 8) on the left, top and right and none below. At density 1.5 it is 48px with 6px
        // margins.
        val size = (32 * resources.displayMetrics.density).toInt()
        ballView.background = ball
        addView(dateView, LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT))
        addView(ballView, LayoutParams(size, size).apply { setMargins(size / 8, size / 8, size / 8, 0) })
        setDailyStatus(PottoDailyStatus.Drawable)
    }

    fun setDate(date: String) {
        dateView.text = date
    }

    fun setDailyStatus(status: PottoDailyStatus) {
        when (status) {
            PottoDailyStatus.Drawable -> {
                ballView.text = ""
                ball.setColor(ContextCompat.getColor(context, R.color.bz_pop_icon_background))
            }
            is PottoDailyStatus.Drawn -> {
                ballView.text = status.number
                ball.setColor(ContextCompat.getColor(context, R.color.bz_pop_icon_background))
            }
            is PottoDailyStatus.Disabled -> {
                ballView.text = status.text
                ball.setColor(ContextCompat.getColor(context, R.color.bzv_gray_light))
            }
        }
    }

    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // A disabled cell is drawn at half opacity, over whatever status it is showing.
        alpha = if (enabled) 1f else 0.5f
    }
}
