/*
 * A vertical LinearLayout that makes sure every child carries AvtUnitScrollLayoutParams. Params
 * inflated from XML, default params and params from other layouts are each turned into that type.
 * checkLayoutParams returns false for any other type, so the framework converts such params
 * through these hooks before a child is attached.
 */
package com.zenrovel.sdk.support.ui.widget.scrollview

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout

public class AvtUnitScrollContentView : LinearLayout {
    public constructor(context: Context?, attr: AttributeSet?) : super(context, attr) {
        this.orientation = VERTICAL
    }

    override fun addView(child: View, index: Int, params: ViewGroup.LayoutParams) {
        super.addView(child, index, params)
    }

    override fun checkLayoutParams(p: ViewGroup.LayoutParams): Boolean {
        return p is AvtUnitScrollLayoutParams
    }

    override fun generateDefaultLayoutParams(): LayoutParams {
        return  AvtUnitScrollLayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT)
    }

    override fun generateLayoutParams(attrs: AttributeSet): LayoutParams {
        return AvtUnitScrollLayoutParams(context, attrs)
    }

    /**
     * Only width and height are carried over from the incoming params. Margins and any other
     * fields on them are not copied.
     */
    override fun generateLayoutParams(p: ViewGroup.LayoutParams): LayoutParams {
        return AvtUnitScrollLayoutParams(p.width, p.height)
    }
}
