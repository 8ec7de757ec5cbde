/*
 * Builds a drag shadow from a drawable resource. createResource loads the drawable and bounds it
 * to its minimum size. The builder reports that size to the drag system and draws the drawable as
 * the shadow.
 */
package com.zenrovel.sdk.cashbutton.core.common

import android.annotation.SuppressLint
import android.content.Context
import android.graphics.Canvas
import android.graphics.Point
import android.graphics.drawable.Drawable
import android.view.View

internal class DrawableDragShadowBuilder(private val movePointer: Point) : View.DragShadowBuilder() {
    private var shadow: Drawable? = null
    override fun onDrawShadow(canvas: Canvas) {
        shadow?.draw(canvas)
    }

    /**
     * The first point is the shadow size and the second is the touch position inside it. Negative
     * pointer coordinates are clamped to 0, and a missing drawable gives a 0x0 size.
     */
    override fun onProvideShadowMetrics(point: Point?, point2: Point?) {
        point?.x = (shadow?.minimumWidth ?: 0)
        point?.y = (shadow?.minimumHeight ?: 0)
        point2?.x = maxOf(movePointer.x, 0)
        point2?.y = maxOf(movePointer.y, 0)
    }

    companion object {
        @SuppressLint("UseCompatLoadingForDrawables")
        fun createResource(context: Context, resourceID: Int, movePointer: Point): View.DragShadowBuilder {
            val builder = DrawableDragShadowBuilder(movePointer)
            builder.shadow = context.resources.getDrawable(resourceID, null)
            builder.shadow?.setBounds(0, 0, builder.shadow!!.minimumWidth, builder.shadow!!.minimumHeight)
            return builder
        }
    }
}
