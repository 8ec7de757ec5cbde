/*
 * Draws one dashed line through the middle of the view, either horizontally or vertically. Dash
 * length, gap, thickness, color and orientation come from the DividerView attributes. All the
 * Paint setup happens once in init, and onDraw only picks the axis and strokes across the full
 * width or height.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.DashPathEffect
import android.graphics.Paint
import android.util.AttributeSet
import android.view.View
import com.zenrovel.sdk.cashbutton.R

class DividerView(
    context: Context,
    attrs: AttributeSet? = null
) : View(context, attrs) {
    private val paint = Paint(Paint.ANTI_ALIAS_FLAG)

    private val dashGap: Int
    private val dashLength: Int
    private val dashThickness: Int
    private val color: Int
    private val orientation: Int
    /**
     * onDraw treats 0 as horizontal and every other orientation value as vertical.
     */
    var ORIENTATION_HORIZONTAL = 0
    var ORIENTATION_VERTICAL = 1

    init {
        val array = context.theme.obtainStyledAttributes(attrs, R.styleable.DividerView, 0, 0)
        try {
            // Default sizes are in pixels: a 5 px dash, a 5 px gap and a 3 px stroke.
            dashGap = array.getDimensionPixelSize(R.styleable.DividerView_ldv_dashGap, 5)
            dashLength = array.getDimensionPixelSize(R.styleable.DividerView_ldv_dashLength, 5)
            dashThickness = array.getDimensionPixelSize(R.styleable.DividerView_ldv_dashThickness, 3)
            color = array.getColor(R.styleable.DividerView_ldv_color, Color.BLACK)
            orientation = array.getInt(R.styleable.DividerView_ldv_orientation, ORIENTATION_HORIZONTAL)

            paint.color = color
            paint.style = Paint.Style.STROKE
            paint.strokeWidth = dashThickness.toFloat()
            // The intervals alternate on and off, so the pattern is a dash of dashLength and then
            // a gap of dashGap, starting at phase 0.
            paint.pathEffect = DashPathEffect(floatArrayOf(dashLength.toFloat(), dashGap.toFloat()), 0f)
        } finally {
            array.recycle()
        }
    }

    override fun onDraw(canvas: Canvas?) {
        if (orientation == ORIENTATION_HORIZONTAL) {
            // Centers the stroke. For example, height 10 gives y 5, so a 3 px line covers 3.5 to
            // 6.5.
            val y = height * 0.5f
            canvas?.drawLine(0f, y, width.toFloat(), y, paint)

        } else {
            // Same centering on the x axis, running from the top of the view to the bottom.
            val x = width * 0.5f
            canvas?.drawLine(x, 0f, x, height.toFloat(), paint)
        }
    }
}
