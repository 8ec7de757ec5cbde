/*
 * A layout that paints a pedometer pop icon itself in onDraw. Its ring view and image view are
 * drawn onto its canvas rather than shown as laid-out children. Colors, text style and reward
 * image come from the pedometer config once, at construction. setPedometerPopIconParams stores the
 * state and requests a redraw. Each draw then shows either a full ring with the reward image or a
 * partial ring with the formatted step count centered. onLayout must run before a rewardable draw,
 * because it captures the drawable that drawRewardIcon paints.
 */
package com.zenvitec.buzzad.benefit.pop.pedometer

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Typeface
import android.graphics.drawable.Drawable
import android.util.AttributeSet
import android.widget.ImageView
import android.widget.RelativeLayout
import com.zenvitec.buzzad.benefit.pop.R
import com.zenvitec.buzzad.benefit.pop.application.BuzzAdPopInternal
import com.zenvitec.buzzad.benefit.pop.util.toFormattedNumberString
import com.zenvitec.buzzad.benefit.presentation.theme.RewardIconView
import com.zenvitec.buzzresource.BuzzCircleProgressView

class PedometerPopIconView @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : RelativeLayout(context, attrs, defStyleAttr) {

    /**
     * While null, onDraw paints nothing of its own.
     */
    private var iconParams: PedometerPopIconParams? = null

    private val iconSize: Int = context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_size)
    private val imageSize: Int =
        context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_image_size)
    /**
     * The icon is square, so both center coordinates are half of iconSize.
     */
    private val centerX: Int = iconSize / 2
    private val centerY: Int = centerX
    /**
     * Assigned in onLayout from iconImageView; drawRewardIcon needs it assigned first.
     */
    private lateinit var coinIconDrawable: Drawable
    private val iconImageView: ImageView = RewardIconView(context)
    private val progressView: BuzzCircleProgressView = BuzzCircleProgressView(context)

    private val textPaint: Paint = Paint()

    init {
        val fontSize = context.resources.getDimensionPixelSize(R.dimen.bz_pop_icon_font_size)

        val pedometerConfig =
            BuzzAdPopInternal.getPedometerComponent().pedometerConfig()

        iconImageView.layoutParams = LayoutParams(imageSize, imageSize)
        pedometerConfig.popIconRewardIconResId?.let {
            iconImageView.setImageResource(it)
        }

        progressView.setProgressBackgroundColor(pedometerConfig.popIconBackgroundColor)
        progressView.setProgressColor(
            pedometerConfig.popIconProgressColor, pedometerConfig.popIconProgressGuideColor
        )

        textPaint.color = pedometerConfig.popIconTextColor
        textPaint.typeface = Typeface.create(Typeface.DEFAULT, Typeface.BOLD)
        textPaint.isAntiAlias = true
        textPaint.textSize = fontSize.toFloat()
        textPaint.textAlign = Paint.Align.CENTER

        // A layout skips onDraw unless told otherwise, and this one draws the whole icon there.
        setWillNotDraw(false)
    }

    /**
     * The params' getters query the pedometer on each read, so every redraw shows current values.
     */
    fun setPedometerPopIconParams(pedometerPopIconParams: PedometerPopIconParams) {
        iconParams = pedometerPopIconParams
        invalidate()
    }

    override fun onDraw(canvas: Canvas) {
        iconParams?.let { popIconParams ->
            if (canvas != null) {
                if (popIconParams.isRewardable()) {
                    drawRewardIcon(canvas, popIconParams)
                } else {
                    drawProgressText(canvas, popIconParams)
                }
            }
        }
        super.onDraw(canvas)
    }

    override fun onLayout(changed: Boolean, l: Int, t: Int, r: Int, b: Int) {
        super.onLayout(changed, l, t, r, b)

        // Gives the ring view square bounds of iconSize at the origin, since nothing else lays it
        // out.
        progressView.layout(0, 0, iconSize, iconSize)
        coinIconDrawable = iconImageView.drawable
    }

    /**
     * Draws a full ring, then the reward drawable centered in it. If iconSize were 48px and
     * imageSize 32px, the drawable would be offset 8px on each axis.
     */
    private fun drawRewardIcon(canvas: Canvas, params: PedometerPopIconParams) {
        progressView.setProgressSettings(0, params.maxProgress)
        progressView.setProgress(params.maxProgress)
        progressView.draw(canvas)

        coinIconDrawable.setBounds(0, 0, imageSize, imageSize)
        val leftOffset = (iconSize - imageSize) / 2f
        val topOffset = (iconSize - imageSize) / 2f

        canvas.save()
        canvas.translate(leftOffset, topOffset)
        coinIconDrawable.draw(canvas)
        canvas.translate(-leftOffset, -topOffset)
        canvas.restore()
    }

    /**
     * Draws the ring at the current progress with the step count over it. The baseline centerY -
     * (descent + ascent) / 2 centers the glyphs vertically. For example, ascent -30 and descent 8
     * put the baseline 11px below center.
     */
    private fun drawProgressText(canvas: Canvas, params: PedometerPopIconParams) {
        progressView.setProgressSettings(0, params.maxProgress)
        progressView.setProgress(params.progress)
        progressView.draw(canvas)

        canvas.drawText(
            params.step.toFormattedNumberString(),
            centerX.toFloat(),
            centerY - (textPaint.descent() + textPaint.ascent()) / 2,
            textPaint
        )
    }
}
