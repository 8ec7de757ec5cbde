/*
 * Makes an image view whose height follows the drawable's aspect ratio at the width it is given.
 * With no drawable it measures like a normal AppCompatImageView.
 */
package com.zenrovel.sdk.cashbutton.core.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import androidx.appcompat.widget.AppCompatImageView
import kotlin.math.ceil

class FlexImageView : AppCompatImageView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)

    constructor(context: Context, attrs: AttributeSet, defStyleAttr: Int) : super(context, attrs, defStyleAttr)

    //  keeps the drawable's aspect ratio for the measured width
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        if (drawable != null) {
            val w = View.MeasureSpec.getSize(widthMeasureSpec)
            // The height is rounded up. For example, a 200x100 drawable at width 300 gives 150,
            // and at width 301 it gives 150.5, which becomes 151. heightMeasureSpec is not
            // consulted, so the parent's height limit is not applied here.
            val h = ceil(w.toFloat() * drawable.intrinsicHeight / drawable.intrinsicWidth).toInt()
            setMeasuredDimension(w, h)
        }
        else
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
    }
}
