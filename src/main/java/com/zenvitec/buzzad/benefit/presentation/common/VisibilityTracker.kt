/*
 * Registers a pre-draw listener in init and runs check before every draw, telling listeners only
 * when the result flips. minimumVisiblePercentage is used as a fraction of the scaled area, so 0.5
 * means half.
 */
package com.zenvitec.buzzad.benefit.presentation.common

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver

/**
 * Tells its listeners when [view] becomes visible (at least [minimumVisiblePercentage] of its area
 * on screen) or stops being so, checked on each draw. A view drawn scaled counts its area at that
 * scale ([scaleX], [scaleY]).
 */
class VisibilityTracker(
    private val view: View,
    private val minimumVisiblePercentage: Float,
    private var scaleX: Float = 1f,
    private var scaleY: Float = 1f,
) {
    private val listeners = mutableListOf<(Boolean) -> Unit>()
    private var visible = false
    private val preDrawListener = ViewTreeObserver.OnPreDrawListener {
        check()
        // Returning true lets the draw go ahead.
        true
    }

    init {
        view.viewTreeObserver.addOnPreDrawListener(preDrawListener)
    }

    fun addOnVisibilityChangeListener(listener: (Boolean) -> Unit) {
        listeners.add(listener)
    }

    private fun check() {
        // The Long products keep a large width times height from overflowing Int. A 100×200 view
        // at scale 1 has an area of 20000, so at 0.5 it needs a visible rect of at least 10000.
        val area = (view.width * scaleX).toLong() * (view.height * scaleY).toLong()
        val rect = Rect()
        // A hidden view, a zero area or no visible rect all count as not shown.
        val shown = view.isShown && area > 0 && view.getGlobalVisibleRect(rect) &&
            rect.width().toLong() * rect.height() >= area * minimumVisiblePercentage
        if (shown != visible) {
            visible = shown
            listeners.forEach { it(shown) }
        }
    }

    fun updateScale(scaleX: Float, scaleY: Float) {
        // The new scale counts only from the next draw's check.
        this.scaleX = scaleX
        this.scaleY = scaleY
    }

    fun destroy() {
        listeners.clear()
        view.viewTreeObserver.removeOnPreDrawListener(preDrawListener)
    }
}
