/*
 * Extends PopIconView with a ring drawn over its children: a full guide circle and an arc whose
 * length follows progress. The colours come from a ProgressPopIconConfig that subclasses supply.
 */
package com.zenvitec.buzzad.benefit.pop.popmenu

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.graphics.drawable.GradientDrawable
import androidx.core.widget.ImageViewCompat
import com.zenvitec.buzzad.benefit.pop.BuzzAdPopTheme
import com.zenvitec.buzzad.benefit.pop.message.PopMessageView
import com.zenvitec.buzzad.benefit.pop.popicon.PopIconView

/**
 * A pop icon with a progress ring around it (e.g. the remaining preview time of its message view).
 * Subclasses give its looks through getProgressPopIconConfig.
 */
open class ProgressPopIcon(
    context: Context,
    val popUnitId: String?,
    val messageView: PopMessageView?,
) : PopIconView(context) {
    /**
     * Lazy, so the open getProgressPopIconConfig runs after construction, when a subclass override
     * can use its own fields.
     */
    private val config: ProgressPopIconConfig by lazy { getProgressPopIconConfig(context) }
    private val ringPaint = Paint(Paint.ANTI_ALIAS_FLAG).apply { style = Paint.Style.STROKE }
    private val ringBounds = RectF()

    /** From 0 to 1: how much of the ring is drawn. */
    var progress: Float = 0f
        set(value) {
            // Clamped, so 1.4 becomes 1 and -0.2 becomes 0; invalidate then redraws the ring.
            field = value.coerceIn(0f, 1f)
            invalidate()
        }

    init {
        setWillNotDraw(false)
    }

    open fun getProgressPopIconConfig(context: Context): ProgressPopIconConfig = ProgressPopIconConfig.Builder(context).build()

    /**
     * Takes the colours and icon from the config rather than from the theme, and tints the image.
     */
    override fun setTheme(theme: BuzzAdPopTheme) {
        (background as? GradientDrawable)?.setColor(config.backgroundColor)
        setIcon(config.defaultIconResId)
        ImageViewCompat.setImageTintList(iconView, ColorStateList.valueOf(config.defaultIconTintColor))
    }

    override fun dispatchDraw(canvas: Canvas) {
        super.dispatchDraw(canvas)
        // The stroke is a sixteenth of the width: a view 96 px wide gets a 6 px stroke. The bounds
        // sit 3 px inside the edges so the stroke isn't cut off.
        val stroke = width / 16f
        ringPaint.strokeWidth = stroke
        ringBounds.set(stroke / 2, stroke / 2, width - stroke / 2, height - stroke / 2)
        ringPaint.color = config.progressGuideColor
        canvas.drawArc(ringBounds, 0f, 360f, false, ringPaint)
        ringPaint.color = config.progressColor
        // Starts at 12 o'clock and sweeps clockwise; progress 0.25 gives a 90-degree arc ending at
        // 3 o'clock.
        canvas.drawArc(ringBounds, -90f, 360f * progress, false, ringPaint)
    }
}
