/*
 * Wraps a VisibilityTracker and turns its first "visible" report into a single callback.
 */
package com.zenvitec.buzzad.benefit.presentation.common

import android.view.View

/**
 * Calls [onImpressed] once, the first time [view] is visible (at least [minimumVisiblePercentage]
 * of it on screen).
 */
class ImpressionTracker(
    view: View,
    minimumVisiblePercentage: Float,
    private val onImpressed: () -> Unit,
) {
    private val tracker = VisibilityTracker(view, minimumVisiblePercentage)
    /**
     * Set before the callback runs, so later changes, even hiding and showing again, never call it
     * a second time.
     */
    private var impressed = false

    init {
        tracker.addOnVisibilityChangeListener { visible ->
            if (visible && !impressed) {
                impressed = true
                onImpressed()
            }
        }
    }

    fun destroy() {
        tracker.destroy()
    }
}
