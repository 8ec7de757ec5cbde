/*
 * Draws the wrapped image clipped to a path whose top edge sits at the level's height, so only the
 * part below that edge shows. draw rebuilds the path on every call and moves the phase on, so the
 * wave moves only as often as something redraws the drawable. onLevelChange asks for that redraw,
 * and onBoundsChange keeps the image the same size as this drawable.
 */
package com.zenrovel.sdk.cashbutton.core.widget.waveprogress

import android.content.Context
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.Path
import android.graphics.PixelFormat
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import kotlin.math.sin

/**
 * An image that fills from the bottom up to its level (0..10000) under a wavy edge; the buttons
 * show how full they are with it. With isWave false the edge is straight.
 */
class WaveDrawable(context: Context, imageResID: Int, private val isWave: Boolean = true) : Drawable() {
    /**
     * mutate() gives this drawable its own state, so the alpha and colour filter set here don't
     * reach other drawables loaded from the same resource.
     */
    private val image: Drawable? = ContextCompat.getDrawable(context, imageResID)?.mutate()
    private val clip = Path()

    /** An indeterminate drawable ignores its level and shows full. */
    var isIndeterminate: Boolean = false

    /** The wave's height, in pixels. */
    var waveAmplitude: Int = 5

    /** The wave's length, in pixels. */
    var waveLength: Int = 200

    /** How far the wave moves each frame, in pixels. */
    var waveSpeed: Int = 1
    private var phase = 0f

    override fun onBoundsChange(bounds: android.graphics.Rect) {
        image?.bounds = bounds
    }

    override fun onLevelChange(level: Int): Boolean {
        invalidateSelf()
        return true
    }

    /** Empties the drawable. */
    fun clear() {
        level = 0
    }

    override fun draw(canvas: Canvas) {
        val image = image ?: return
        val b = bounds
        // For example, level 5000 gives fill 0.5, and in bounds from 0 to 400 high that puts the
        // top at 400 - 400 * 0.5 = 200, which shows the lower half.
        val fill = if (isIndeterminate) 1f else level / 10000f
        val top = b.bottom - b.height() * fill
        clip.reset()
        clip.moveTo(b.left.toFloat(), b.bottom.toFloat())
        // When empty or full the edge is flat, so no wave pokes past the very bottom or the very
        // top.
        val amplitude = if (isWave && fill > 0f && fill < 1f) waveAmplitude.toFloat() else 0f
        var x = b.left.toFloat()
        while (x <= b.right) {
            // Points are 2 px apart. The phase shifts the sine sideways, and coerceAtLeast(1)
            // keeps a zero waveLength from dividing by zero.
            clip.lineTo(x, top + amplitude * sin(((x - b.left + phase) / waveLength.coerceAtLeast(1)) * 2 * Math.PI).toFloat())
            x += 2f
        }
        // Because the phase moves here, the wave's speed follows how often the drawable is
        // redrawn.
        phase += waveSpeed
        clip.lineTo(b.right.toFloat(), b.bottom.toFloat())
        clip.close()
        canvas.save()
        canvas.clipPath(clip)
        image.draw(canvas)
        canvas.restore()
    }

    override fun getIntrinsicWidth(): Int = image?.intrinsicWidth ?: -1

    override fun getIntrinsicHeight(): Int = image?.intrinsicHeight ?: -1

    override fun setAlpha(alpha: Int) {
        image?.alpha = alpha
    }

    override fun setColorFilter(colorFilter: ColorFilter?) {
        image?.colorFilter = colorFilter
    }

    @Deprecated("Deprecated in Java")
    override fun getOpacity(): Int = PixelFormat.TRANSLUCENT
}
