package com.zenvitec.buzzad.benefit.presentation.interstitial

import android.content.Context
import android.graphics.Rect
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * A horizontal LinearLayoutManager that shrinks and fades each visible item by how much of it is
 * on screen, after every layout pass and every horizontal scroll.
 */
internal class ScaleLinearLayoutManager(
    context: Context
) : LinearLayoutManager(context, RecyclerView.HORIZONTAL, false) {

    override fun onLayoutCompleted(state: RecyclerView.State) {
        super.onLayoutCompleted(state)
        scaleChildViews()
    }

    override fun scrollHorizontallyBy(dx: Int, recycler: RecyclerView.Recycler, state: RecyclerView.State): Int {
        // If the orientation has been changed to vertical, no horizontal scroll happens and 0 is
        // returned.
        val scrolled: Int = when (orientation) {
            RecyclerView.HORIZONTAL -> {
                super.scrollHorizontallyBy(dx, recycler, state).also {
                    scaleChildViews()
                }
            }

            else -> 0
        }
        return scrolled
    }

    private fun scaleChildViews() {
        val childCount = childCount

        if (childCount > 0) {
            for (j in 0 until childCount) {
                val child: View = getChildAt(j) as View
                val rect: Rect = Rect()
                // The ratio is the on-screen area divided by the view's full scaled area.
                // getGlobalVisibleRect returns false for a view that is wholly off screen, which
                // gives 0.
                val ratio: Float = if (!child.getGlobalVisibleRect(rect)) {
                    0f
                } else {
                    (rect.height() * rect.width()).toFloat() / (child.height.toFloat() * child.scaleY * child.width * child.scaleX)
                }
                // Scale runs from 0.9 to 1 and alpha from 0.5 to 1. A half-visible item (ratio
                // 0.5) gets scale 0.95 and alpha 0.75, and a fully visible one gets 1 and 1. Both
                // values are capped at 1.
                var scale: Float = 0.9f + ratio / 10
                if (scale > 1f) {
                    scale = 1f
                }
                child.scaleX = scale
                child.scaleY = scale
                child.alpha = Math.min(0.5f + ratio / 2, 1f)
            }
        }
    }
}
