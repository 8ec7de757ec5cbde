/*
 * Adds nothing to LinearLayout.LayoutParams. The two constructors cover params built in code and
 * params inflated from XML attributes.
 */
package com.zenrovel.sdk.support.ui.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout

/** The layout params AvtUnitScrollContentView gives its children. */
class AvtUnitScrollLayoutParams : LinearLayout.LayoutParams {
    constructor(width: Int, height: Int) : super(width, height)
    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs)
}
