/*
 * A TextView that draws a translucent circle growing from the touch point, clipped to a
 * rounded-rectangle outline. When the touch ends, is cancelled or leaves the view, it starts an
 * animation from the ripple colour's alpha down to 0. dispatchTouchEvent starts two ValueAnimators
 * whose updates go to AnimatorUpdateDispatcher with tags 1 and 0. onDraw paints the circle at
 * touchX and touchY with rippleRadius and paint, and the fading and pointerUp flags decide whether
 * anything is drawn. Corner radii come from layout attributes in init or from the setters, and all
 * of them end up in cornerRadii.
 */
package com.renritix.tvmaster.view.common

import android.animation.ValueAnimator
import android.content.Context
import android.graphics.Canvas
import android.graphics.Color
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import androidx.appcompat.widget.AppCompatTextView
import app.animation.AnimatorUpdateDispatcher
import com.renritix.tvmaster.R

open class RippleTextView(context : Context, attr : AttributeSet?) : AppCompatTextView(context,attr){
    val location : IntArray = IntArray(2)
    private var screenX : Int = 0
    private var screenY : Int = 0
    private var rippleAnimator: ValueAnimator? = null
    private var fadeOutAnimator : ValueAnimator? = null
    private var touchX = 0F
    private var touchY = 0F
    private var cornerRadius = 0F
    var rippleRadius = 1F
    var fading = false
    private var pointerUp = true
    private var fadeRequested = false
    var rippleColor = Color.parseColor("#1f000000")

    val paint = Paint()
    private val clipPath = Path()
    private var clipRect = RectF()
    /**
     * Holds eight values, an x and a y radius per corner, in Path.addRoundRect order: top-left,
     * top-right, bottom-right, bottom-left.
     */
    private val cornerRadii = FloatArray(8)
    private var topLeftRadius = 0F
    private var topRightRadius = 0F
    private var bottomLeftRadius = 0F
    private var bottomRightRadius = 0F

    init{
        paint.isAntiAlias = true
        paint.color = rippleColor

        if(attr != null) {
            // Attributes are read by index from the CustomToolbar styleable. A missing radius
            // falls back to DEFAULT_VALUE 0, which the checks below treat as not set.
            val typedArray = context.obtainStyledAttributes(attr, R.styleable.CustomToolbar)
            cornerRadius = typedArray.getDimensionPixelSize(1, DEFAULT_VALUE).toFloat()
            topLeftRadius = typedArray.getDimensionPixelSize(4, DEFAULT_VALUE).toFloat()
            topRightRadius = typedArray.getDimensionPixelSize(5, DEFAULT_VALUE).toFloat()
            bottomLeftRadius = typedArray.getDimensionPixelSize(2, DEFAULT_VALUE).toFloat()
            bottomRightRadius = typedArray.getDimensionPixelSize(3, DEFAULT_VALUE).toFloat()
            rippleColor = typedArray.getColor(6, Color.parseColor("#1f000000"))
            setGravity(typedArray.getInteger(0, 17))
            typedArray.recycle()

            // Per-corner radii are applied first, so a nonzero uniform cornerRadius applied last
            // overrides all four; for example, topLeft 4 and cornerRadius 8 leave every corner at
            // 8.
            if(topLeftRadius != 0F) setRadiusTopLeft(topLeftRadius)
            if(topRightRadius != 0F) setRadiusTopRight(topRightRadius)
            if(bottomLeftRadius != 0F) setRadiusBottomLeft(bottomLeftRadius)
            if(bottomRightRadius != 0F) setRadiusBottomRight(bottomRightRadius)
            if(cornerRadius != 0F) setRadius(cornerRadius)
            // Repeated because the attribute may have replaced rippleColor after the first
            // assignment.
            paint.color = rippleColor
        }
    }

    private fun startFadeOut() {
        // The two flags make repeated calls, such as many MOVE events outside the view, start only
        // one fade. Both flags are reset only on the next ACTION_DOWN.
        if(fading || fadeRequested) return
        fadeRequested = true
        fading = true
        fadeOutAnimator?.cancel()
        val alphaStartValue = Color.alpha(rippleColor)
        val alphaEndValue = 0
        // The dispatcher receives tag 0 here and tag 1 for the growing radius.
        val valueAnimator = ValueAnimator.ofInt(alphaStartValue, alphaEndValue)
        valueAnimator.duration = 400
        valueAnimator.addUpdateListener(AnimatorUpdateDispatcher(this, 0))
        valueAnimator.start()
        fadeOutAnimator = valueAnimator
    }

    final override fun dispatchTouchEvent(event: MotionEvent): Boolean {
        // A disabled view skips all ripple handling and passes events straight to the base class.
        if(!isEnabled) return super.dispatchTouchEvent(event)

        when(event.action){
            MotionEvent.ACTION_DOWN -> {
                touchX = event.x
                touchY = event.y
                // A new touch restores the full ripple alpha and cancels both animators, so an
                // earlier fade cannot dim the new ripple.
                paint.alpha = Color.alpha(rippleColor)
                fading = false
                pointerUp = false
                fadeRequested = false
                fadeOutAnimator?.cancel()
                rippleAnimator?.cancel()
                // Grows the radius from 1 to 1.1 times the width over 400 ms; for example, a 200
                // px wide view ends at 220.
                val rippleTo = (width * 1.1).toFloat()
                val valueAnimator = ValueAnimator.ofFloat(1F, rippleTo)
                valueAnimator.duration = 400
                valueAnimator.addUpdateListener(AnimatorUpdateDispatcher(this, 1))
                valueAnimator.start()
                rippleAnimator = valueAnimator
            }

            MotionEvent.ACTION_CANCEL -> {
                pointerUp = true
                startFadeOut()

                if(!isLongClickable) return false
                super.dispatchTouchEvent(event)
            }

            MotionEvent.ACTION_MOVE -> {
                getLocationOnScreen(location)
                screenX = location[0]
                screenY = location[1]

                // Compares raw screen coordinates with the view's on-screen bounds, so leaving the
                // view starts the fade while the finger is still down; for example, a left edge of
                // 100, width 50 and rawX 160.
                if(screenX > event.rawX.toInt() || event.rawX.toInt() > (screenX + this.width)) {
                    startFadeOut()
                }
                else if(screenY > event.rawY.toInt() || event.rawY.toInt() > (screenY + this.height)) {
                    startFadeOut()
                }
            }

            MotionEvent.ACTION_UP -> {
                pointerUp = true
                startFadeOut()
            }
        }
        return super.dispatchTouchEvent(event)
    }

    final override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        // Stops both animators so they do not keep running for a view that has left the window.
        fadeOutAnimator?.cancel()
        rippleAnimator?.cancel()
    }

    final override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
        // Nothing is drawn when the view is disabled or idle, meaning the finger is up and fading
        // is false. After ACTION_UP, fading is true, so the fade is still drawn.
        if(!isEnabled || (!fading && pointerUp)) return

        clipPath.reset()
        clipRect.set(0F, 0F, width.toFloat(),height.toFloat())
        clipPath.addRoundRect(clipRect, cornerRadii, Path.Direction.CW)
        clipPath.close()

        // Clipping to the rounded outline keeps the circle inside the corners even when its radius
        // grows past the view's size.
        canvas.clipPath(clipPath)
        canvas.drawCircle(touchX, touchY, rippleRadius, paint)
    }

    /**
     * Also updates cornerRadius; the single-corner setters change only cornerRadii.
     */
    fun setRadius(radius : Float) {
        cornerRadius = radius
        cornerRadii[0] = radius
        cornerRadii[1] = radius
        cornerRadii[2] = radius
        cornerRadii[3] = radius
        cornerRadii[4] = radius
        cornerRadii[5] = radius
        cornerRadii[6] = radius
        cornerRadii[7] = radius
    }

    fun setRadiusBottomLeft(radius : Float) {
        cornerRadii[6] = radius
        cornerRadii[7] = radius
    }

    fun setRadiusBottomRight(radius: Float) {
        cornerRadii[4] = radius
        cornerRadii[5] = radius
    }

    fun setRadiusTopLeft(radius : Float) {
        cornerRadii[0] = radius
        cornerRadii[1] = radius
    }

    fun setRadiusTopRight(radius : Float) {
        cornerRadii[2] = radius
        cornerRadii[3] = radius
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
