/*
 * Reserves thickness pixels below each qualifying row in getItemOffsets and paints the drawable
 * into that strip in onDraw. Both go through hasDivider, so the reserved space and the drawing
 * agree on which rows get a divider.
 */
package com.zenrovel.sdk.cashbutton.core.itemdecoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.Rect
import android.view.View
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

/** A divider drawable of the given thickness under each row of a vertical list (not the last one if ignoreLast). */
class VerticalDividerItemDecoration(
    context: Context,
    dividerResID: Int,
    private val thickness: Int,
    private val ignoreLast: Boolean = false
) : RecyclerView.ItemDecoration() {
    private val divider = ContextCompat.getDrawable(context, dividerResID)

    private fun hasDivider(parent: RecyclerView, view: View): Boolean {
        val position = parent.getChildAdapterPosition(view)
        val count = parent.adapter?.itemCount ?: 0
        // Rows being removed (NO_POSITION) get nothing. With no adapter the count is 0, so no row
        // matches the last index of -1.
        return position != RecyclerView.NO_POSITION && !(ignoreLast && position == count - 1)
    }

    override fun getItemOffsets(outRect: Rect, view: View, parent: RecyclerView, state: RecyclerView.State) {
        if (hasDivider(parent, view)) outRect.set(0, 0, 0, thickness)
    }

    override fun onDraw(canvas: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        // A resource that resolves to null skips the drawing, while getItemOffsets still reserves
        // the empty strip.
        val divider = divider ?: return
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            if (!hasDivider(parent, child)) continue
            // The strip starts below the child's bottom margin and spans the parent's width inside
            // its horizontal padding.
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            divider.setBounds(parent.paddingLeft, top, parent.width - parent.paddingRight, top + thickness)
            divider.draw(canvas)
        }
    }
}
