/*
 * A View that draws a circular progress ring. It has a filled background disc, a full guide circle
 * and a progress arc that starts at 12 o'clock and sweeps clockwise in proportion to progress
 * between minProgress and maxProgress. Colours, range, starting progress and stroke width come
 * from XML attributes with resource fallbacks, and init copies them into three Paint objects.
 * Setters change them later, and each setter calls invalidate. onLayout sizes both rectangles to
 * the smaller of width and height, so the ring stays circular and sits at the top-left. onDraw
 * recomputes the sweep on every draw.
 */
package com.zenvitec.buzzresource

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import androidx.annotation.ColorInt
import androidx.core.content.ContextCompat

@SuppressLint("ClassNamePrefixIssue")
class BuzzCircleProgressView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : View(context, attrs, defStyleAttr) {
    private val progressPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val guidePaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val backgroundPaint = Paint(Paint.ANTI_ALIAS_FLAG)
    private val progressRect = RectF()
    private val backgroundRect = RectF()
    /**
     * Recomputed in every onDraw; it keeps no value between frames.
     */
    private var sweepAngle = 0f

    @ColorInt
    private var progressColor = ContextCompat.getColor(context, R.color.bz_circle_progress_view_progress)

    @ColorInt
    private var progressGuideColor = ContextCompat.getColor(context, R.color.bz_circle_progress_view_guide)

    @ColorInt
    private var progressBackgroundColor = ContextCompat.getColor(context, android.R.color.transparent)

    @JvmSynthetic
    var minProgress: Int = 0

    @JvmSynthetic
    var maxProgress: Int = 0

    @JvmSynthetic
    private var progress: Int = 0

    /**
     * Besides returning the stroke width, this block fills minProgress, maxProgress, progress and
     * the three colours as side effects. Property initializers run in declaration order, so the
     * colour fields already hold their resource defaults, which serve as fallbacks here. The block
     * runs before init reads these fields.
     */
    private val strokeWidth = context.theme.obtainStyledAttributes(
        attrs,
        R.styleable.BuzzCircleProgressView,
        0, 0
    ).run {
        minProgress = getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_min_progress, 0)
        maxProgress = getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_max_progress, 100)
        progress = getInteger(R.styleable.BuzzCircleProgressView_bz_cpv_progress, 0)
        progressColor = getColor(
            R.styleable.BuzzCircleProgressView_bz_cpv_color_progress,
            progressColor
        )
        progressGuideColor = getColor(
            R.styleable.BuzzCircleProgressView_bz_cpv_color_progress_guide,
            progressGuideColor
        )
        progressBackgroundColor = getColor(
            R.styleable.BuzzCircleProgressView_bz_cpv_color_background,
            progressBackgroundColor
        )

        getDimension(
            R.styleable.BuzzCircleProgressView_bz_cpv_stroke_width,
            resources.getDimensionPixelSize(R.dimen.bz_circle_progress_view_stroke_border)
                .toFloat()
        )
    }


    init {
        progressPaint.color = progressColor
        progressPaint.strokeWidth = strokeWidth
        progressPaint.style = Paint.Style.STROKE
        guidePaint.color = progressGuideColor
        guidePaint.strokeWidth = strokeWidth
        guidePaint.style = Paint.Style.STROKE
        backgroundPaint.color = progressBackgroundColor
        // Clamps the attribute value into the range. For example, a progress attribute of 150 with
        // max 100 is stored as 100.
        setProgress(progress)
    }

    override fun onDraw(canvas: Canvas?) {
        canvas?.apply {
            // The sweep is (progress - min) / (max - min) * 360, never below 0. For
            // example, progress 25 with min 0 and max 100 gives 90 degrees.
            sweepAngle = ((progress - minProgress).coerceAtLeast(0).toFloat() / (maxProgress - minProgress)) * 360f
            // The background uses the full rectangle with useCenter true, so it draws as a filled
            // disc. The guide and progress arcs use the rectangle inset by half the stroke, so the
            // stroke's outer edge reaches the view's edge.
            canvas.drawArc(backgroundRect, 0f, 360f, true, backgroundPaint)
            canvas.drawArc(progressRect, 0f, 360f, false, guidePaint)
            canvas.drawArc(progressRect, -90f, sweepAngle, false, progressPaint)
        }
        super.onDraw(canvas)
    }

    @Suppress("ReturnCount")
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        val size = Math.min(width, height)
        progressRect.set(
            0 + strokeWidth / 2,
            0 + strokeWidth / 2,
            size - strokeWidth / 2,
            size - strokeWidth / 2
        )
        backgroundRect.set(0f, 0f, size.toFloat(), size.toFloat())
    }

    /**
     * Clamping uses the min and max current at the call.
     */
    fun setProgress(progress: Int) {
        // A value at or below min becomes min; a value at or above max becomes max.
        if (progress <= minProgress) {
            this.progress = minProgress
        } else if (progress >= maxProgress) {
            this.progress = maxProgress
        } else {
            this.progress = progress
        }
        invalidate()
    }

    fun setProgressBackgroundColor(@ColorInt color: Int) {
        this.progressBackgroundColor = color
        backgroundPaint.color = color
        invalidate()
    }

    /**
     * Only stores the bounds. A progress value already stored is not clamped again.
     */
    fun setProgressSettings(minProgress: Int, maxProgress: Int) {
        this.minProgress = minProgress
        this.maxProgress = maxProgress
        invalidate()
    }

    @JvmOverloads
    fun setProgressColor(@ColorInt colorProgress: Int, @ColorInt colorProgressGuide: Int? = null) {
        progressColor = colorProgress
        progressPaint.color = colorProgress
        colorProgressGuide?.let {
            progressGuideColor = it
            guidePaint.color = it
        }
        invalidate()
    }
}
