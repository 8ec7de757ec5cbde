/*
 * Adds top spacing to FeedPrivacyPolicyBanner items only, so the banner is pushed down when the
 * list's other items leave empty space. A banner that has no height yet is first measured and laid
 * out against the parent. The top offset is then the parent's visible height minus its vertical
 * padding, minus the heights of every child the layout manager currently holds.
 */
package com.zenvitec.buzzad.benefit.presentation.feed.privacy

import android.graphics.Rect
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

class PrivacyPolicyItemDecoration : RecyclerView.ItemDecoration() {
    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        if (view is FeedPrivacyPolicyBanner) {
            // Do this if the view has not been laid out properly
            if (view.height == 0) {
                if (view.layoutParams == null) {
                    view.layoutParams = ViewGroup.LayoutParams(
                        ViewGroup.LayoutParams.WRAP_CONTENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT
                    )
                }
                val widthMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.width, View.MeasureSpec.EXACTLY)
                val heightMeasureSpec = View.MeasureSpec.makeMeasureSpec(parent.height, View.MeasureSpec.UNSPECIFIED)
                // With WRAP_CONTENT params this gives an AT_MOST width capped at the parent width
                // minus horizontal padding, and an UNSPECIFIED height.
                val width = ViewGroup.getChildMeasureSpec(widthMeasureSpec, parent.paddingLeft + parent.paddingRight, view.layoutParams.width)
                val height = ViewGroup.getChildMeasureSpec(heightMeasureSpec, parent.paddingTop + parent.paddingBottom, view.layoutParams.height)
                view.measure(width, height)
                // Laying out gives the banner a real height, which the loop below reads if the
                // banner is among the current children.
                view.layout(0, 0, view.measuredWidth, view.measuredHeight)
            }
            var extraTopOffset = 0
            val layoutManager = parent.layoutManager
            if (layoutManager != null) {
                val childCount = layoutManager.childCount
                val rect = Rect()
                parent.getGlobalVisibleRect(rect)
                // Example: a 1000 px visible rect with 40 px total padding and children of 300 and
                // 200 px leaves 460 px as the top offset.
                var height = rect.bottom - rect.top - parent.paddingTop - parent.paddingBottom
                for (i in 0 until childCount) {
                    val childView = layoutManager.getChildAt(i)
                    if (childView != null) {
                        height -= childView.height
                    }
                }
                // When the children fill or overflow the visible area, the result is zero or
                // negative and the offset stays 0.
                if (height > 0) {
                    extraTopOffset = height
                }
            }
            // Push the banner down by the space left below the other children.
            outRect[0, extraTopOffset, 0] = 0
        }
    }
}
