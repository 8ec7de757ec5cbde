/*
 * Draws a track ring and a progress arc whose sweep is the value's share of the min-to-max range.
 * Each setter stores a float and calls invalidate, so the change appears on the next onDraw.
 * onDraw recomputes the stroke and the bounds from the current size.
 */
package com.zenrovel.sdk.cashbutton.core.widget.circleprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View

/** A ring that fills clockwise from min to max; the reward timers of the in-app browsers. */
class CircleProgressView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    View(context, attrs, defStyleAttr) {
    private var min = 0f
    private var max = 100f
    private var value = 0f
    private val ring = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#0091EA") }
    private val track = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE; color = Color.parseColor("#33000000") }
    private val bounds = RectF()

    fun setProgressMin(min: Number) {
        this.min = min.toFloat()
        invalidate()
    }

    fun setProgressMax(max: Number) {
        this.max = max.toFloat()
        invalidate()
    }

    /** The same bounds as properties, as the news screen sets them. */
    var progressMin: Number
        get() = min
        /**
         * JvmName keeps this setter from clashing with the JVM signature of the explicit
         * setProgressMin(Number).
         */
        @JvmName("assignProgressMin") set(value) = setProgressMin(value)

    var progressMax: Number
        get() = max
        @JvmName("assignProgressMax") set(value) = setProgressMax(value)

    fun updateSmoothProgressValue(value: Number) {
        // Clamped when set: with min 0 and max 30, a value of 45 is stored as 30.
        this.value = value.toFloat().coerceIn(min, max)
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // One tenth of the shorter side: a 100 by 80 view gets an 8 px stroke, and the half-stroke
        // inset below keeps it inside the view.
        val stroke = width.coerceAtMost(height) / 10f
        ring.strokeWidth = stroke
        track.strokeWidth = stroke
        bounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        canvas.drawOval(bounds, track)
        // With min 0, max 30 and value 12 the fraction is 0.4, a 144 degree sweep clockwise from
        // twelve o'clock. An empty or inverted range gives a zero sweep.
        val fraction = if (max > min) (value - min) / (max - min) else 0f
        canvas.drawArc(bounds, -90f, 360f * fraction, false, ring)
    }
}
